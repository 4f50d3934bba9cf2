/*
 * Static wrappers over android.util.Log; String.valueOf turns a null message into the text "null",
 * so Log is never handed a null message.
 */
package ru.taltavia.faktura.utils;

import android.util.Log;

/**
 * Application log; every call goes to android.util.Log under the caller's tag.
 */
public final class FakturaLog {

    private FakturaLog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void w(String tag, String message, Throwable throwable) {
        Log.w(tag, String.valueOf(message), throwable);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }
}
