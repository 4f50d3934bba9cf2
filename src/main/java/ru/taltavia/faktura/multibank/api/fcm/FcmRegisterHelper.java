/*
 * Static helpers for push messaging. They read and write the saved registration id, fetch the
 * current Firebase token synchronously, check for Google Play services and post a notification of
 * their own. That notification goes into the channel MyFcmListenerService creates. On Android 8
 * and later, createChannels must have run first or the notification is not shown.
 */
package ru.taltavia.faktura.multibank.api.fcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.exception.ConnectionException;

/**
 * The push registration id of this installation, kept in the keys preferences.
 */
public final class FcmRegisterHelper {

    private static final String REGISTRATION_ID = "registration_id";
    private static final int LOCAL_NOTIFICATION_ID = 1;

    private FcmRegisterHelper() {
    }

    public static String getRegistrationId() {
        // Null when no id has been stored yet.
        return FakturaApp.getKeysPrefs().getString(REGISTRATION_ID, null);
    }

    public static void storeRegistrationId(String registrationId) {
        // apply saves in the background and reports no failure to the caller.
        FakturaApp.getKeysPrefs().edit().putString(REGISTRATION_ID, registrationId).apply();
    }

    /**
     * Asks Firebase for the current push token; blocks, so it runs off the main thread.
     */
    public static String register() throws ConnectionException {
        try {
            // Tasks.await blocks the calling thread until the token task finishes. On the main
            // thread it throws IllegalStateException, which the catch below also turns into a
            // ConnectionException.
            return Tasks.await(FirebaseMessaging.getInstance().getToken());
        } catch (Exception e) {
            // Every failure, including interruption and a failed token task, reaches the caller as
            // the no-network error with the cause attached.
            throw new ConnectionException(R.string.error_no_network, e);
        }
    }

    public static boolean checkPlayServicesAvailable(Context context) {
        // A null context counts as having no Play services instead of causing a failure.
        return context != null
                && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * Shows a notification with this text that opens the application.
     */
    public static void sendLocalNotification(Context context, int textRes) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launch intent the notification is still shown, but tapping it opens nothing.
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
        PendingIntent contentIntent = launch == null ? null
                : PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, MyFcmListenerService.CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(textRes))
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        // The fixed id 1 makes each new local notification replace the previous one instead of
        // stacking.
        NotificationManagerCompat.from(context).notify(LOCAL_NOTIFICATION_ID, builder.build());
    }
}
