package ru.taltavia.faktura.multibank.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Facts about the device the app runs on.
 */
public class SystemInformation {

    /**
     * The ANDROID_ID of the device, or null without a context.
     */
    public static String getDeviceAndroidId(Context context) {
        return context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
