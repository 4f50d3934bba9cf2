package ru.taltavia.faktura.multibank.api.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;

import ru.taltavia.faktura.multibank.R;

/**
 * Receives the bank's push messages; notification pushes are shown by the system in CHANNEL_ID.
 */
public class MyFcmListenerService extends FirebaseMessagingService {

    static final String CHANNEL_ID = "faktura_push";

    /**
     * Creates the notification channel pushes and local notifications are shown in (Android 8+).
     */
    public static void createChannels(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
            }
        }
    }
}
