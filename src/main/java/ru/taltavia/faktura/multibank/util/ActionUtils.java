/*
 * Starts other apps and system screens for the UI: links, the dialer, sharing, notification and
 * permission settings, the camera and a downloaded file's viewer. Every launch that needs no
 * result goes through start, which adds NEW_TASK outside an activity and turns a missing handler
 * into a toast. Camera and download both rely on content URIs under the FileProvider authority.
 * Most methods return early on a null context or empty input.
 */
package ru.taltavia.faktura.multibank.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;

import ru.taltavia.faktura.multibank.api.datadroid.request.DownloadFile;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.RequestManager;
import ru.taltavia.faktura.network.listener.RequestListener;
import ru.taltavia.faktura.network.request.Request;

public class ActionUtils {

    /** The FileProvider authority the downloads are shared under, as in DownloadFile. */
    private static final String FILE_PROVIDER = "ru.taltavia.faktura.vitabank.provider";

    private ActionUtils() {
    }

    /**
     * GONE rather than INVISIBLE, so a hidden view gives up its space.
     */
    public static int getVisIntFromBool(boolean visible) {
        return visible ? View.VISIBLE : View.GONE;
    }

    public static IntentFilter createIntentFilter(String action) {
        return new IntentFilter(action);
    }

    public static void actionView(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) return;
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void actionDial(Context context, String phone) {
        if (context == null || TextUtils.isEmpty(phone)) return;
        // fromParts encodes the number as the tel: URI's scheme-specific part, so characters such
        // as '#' do not start a fragment.
        start(context, new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null)));
    }

    public static void sendText(Activity activity, String text, int titleRes) {
        if (activity == null) return;
        // The same title string serves as the subject and as the chooser title; the chooser lets
        // the user pick an app each time.
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, activity.getString(titleRes))
                .putExtra(Intent.EXTRA_TEXT, text);
        start(activity, Intent.createChooser(send, activity.getString(titleRes)));
    }

    public static void goToNotificationsSettings(Activity activity) {
        if (activity == null) return;
        start(activity, new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName()));
    }

    /**
     * Opens the app's system settings so a permission refused for good can be granted there; the
     * fragment gets requestCode back, unless newTask starts the settings on their own.
     */
    public static void goToPermissionSettings(Activity activity, Fragment fragment, int requestCode, boolean newTask) {
        if (activity == null) return;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        // Without a fragment nothing can receive the result, so the settings open in a new task
        // and requestCode is not used.
        if (newTask || fragment == null) {
            start(activity, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        try {
            // The result arrives in the fragment's onActivityResult with requestCode; only a
            // missing settings screen is caught.
            fragment.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public static Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) return null;
        try {
            // FileProvider throws IllegalArgumentException for a file outside the paths configured
            // for the authority; the caller then gets null.
            return FileProvider.getUriForFile(context, FILE_PROVIDER, file);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Asks a camera app to write the photo into dir/fileName; the fragment gets requestCode back. */
    public static void takePhoto(Fragment fragment, int requestCode, File dir, String fileName) {
        Context context = fragment.getContext();
        // With no context or an unmapped file, output is null and the camera app gets no target
        // file.
        Uri output = getUriForFile(context, new File(dir, fileName));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            fragment.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            UiUtils.showCenterToast(context, ru.taltavia.faktura.multibank.R.string.no_photo_app);
        }
    }

    /**
     * Downloads a file of the bank server into Downloads and opens it when it has arrived.
     */
    public static void downloadFile(Activity activity, String fileName, String parameters) {
        if (activity == null) return;
        DownloadFile request = DownloadFile.newInstance(fileName, parameters);
        // A null request means nothing is downloaded and no listener is registered.
        if (request == null) return;
        // The application context outlives the activity, so the listener can still open the file
        // and show toasts after the activity is gone.
        final Context context = activity.getApplicationContext();
        request.addListener(new RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                // The result bundle carries the file's URI under DownloadFile.RESULT; without a
                // URI nothing is opened.
                Uri uri = resultData == null ? null : resultData.getParcelable(DownloadFile.RESULT);
                if (uri == null) return;
                Intent view = new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(uri, context.getContentResolver().getType(uri))
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                start(context, view);
            }

            @Override
            public void onRequestConnectionError(Request request, String message) {
                UiUtils.showCenterToast(context, message);
            }

            @Override
            public void onRequestCustomError(Request request, CustomRequestException exception) {
                UiUtils.showCenterToast(context, exception.getMessage());
            }
        });
        new RequestManager(context).execute(request);
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
