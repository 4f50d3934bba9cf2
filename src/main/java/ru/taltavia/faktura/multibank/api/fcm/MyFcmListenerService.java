/*
 * Handles Firebase callbacks. onMessageReceived builds the notification only from the data map,
 * reading title, message, messageId and userId. When a messageId is present, it starts the
 * acknowledgment on the io scheduler and does not wait for the result. onNewToken hands a
 * ChangePushId request to RequestManager.
 */
package ru.taltavia.faktura.multibank.api.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import io.reactivex.schedulers.Schedulers;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.request.ChangePushId;
import ru.taltavia.faktura.multibank.datamanager.Session;
import ru.taltavia.faktura.multibank.network.ApiProvider;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.impl.RequestManager;

/**
 * Receives the bank's push messages: each is shown as a notification in CHANNEL_ID that opens the
 * application, and acknowledged to the bank (json/ackPushMessage) with where the device was; a new
 * push token goes to the bank (json/changePushId).
 */
public class MyFcmListenerService extends FirebaseMessagingService {

    /**
     * Shared with the local notifications in FcmRegisterHelper. Renaming it creates a new channel
     * and leaves the old one on devices that already have it.
     */
    static final String CHANNEL_ID = "faktura_push";

    /**
     * Creates the notification channel pushes and local notifications are shown in (Android 8+).
     */
    public static void createChannels(Context context) {
        // Channels exist only from API 26. On earlier versions NotificationCompat ignores the
        // channel id given to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                // Creating a channel that already exists keeps the importance the user set, so
                // calling this at every start changes nothing after the first time.
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
            }
        }
    }

    /**
     * Firebase gave this installation a new push token: the bank is told it in place of the stored one.
     */
    @Override
    public void onNewToken(@NonNull String token) {
        // The token argument is not passed to ChangePushId here.
        new RequestManager(this).execute(new ChangePushId());
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        String messageId = data.get("messageId");
        // Without a launch intent, the notification is shown but tapping it opens nothing.
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        PendingIntent contentIntent = launch == null ? null
                : PendingIntent.getActivity(this, 0, launch, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(getApplicationInfo().icon)
                .setContentTitle(data.get("title"))
                .setContentText(data.get("message"))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(data.get("message")))
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        // Using the hash of messageId as the notification id makes a repeated push with the same
        // messageId replace its own notification. Pushes without a messageId all share id 0 and
        // replace one another.
        NotificationManagerCompat.from(this).notify(messageId == null ? 0 : messageId.hashCode(), builder.build());
        // Only messages that carry an id are acknowledged.
        if (messageId != null) {
            // No location fix is requested. A null last location sends latitude, longitude and
            // accuracy all as null together.
            Location location = FakturaApp.getLastKnownLocation();
            // String.valueOf turns a missing userId into the text "null". The response is ignored
            // and errors are only recorded to Crashlytics; this code neither retries nor keeps the
            // subscription.
            ApiProvider.Companion.get().acceptedPushMessage(Session.getInstanceId(), messageId, String.valueOf(data.get("userId")),
                            location == null ? null : location.getLatitude(),
                            location == null ? null : location.getLongitude(),
                            location == null ? null : location.getAccuracy())
                    .subscribeOn(Schedulers.io())
                    .subscribe(response -> { }, error -> FakturaApp.crashlytics.recordException(error));
        }
    }
}
