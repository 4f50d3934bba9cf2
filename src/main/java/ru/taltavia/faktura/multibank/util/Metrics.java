/*
 * Reads sizes from the system resources, which describe the whole display regardless of any app
 * context, and from a given context for the app's own window. The three constants are computed
 * once when the class loads and do not follow later density or display changes.
 */
package ru.taltavia.faktura.multibank.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import ru.taltavia.faktura.utils.CoreApp;

/**
 * Screen sizes in pixels, and the layout sizes derived from the display density.
 */
public final class Metrics {

    /**
     * Example: density 2.625 gives 16 dp -> 42 px and 8 dp -> 21 px.
     */
    public static final int EDGE_MARGIN = dpToPx(16);
    public static final int ITEM_INDENT = dpToPx(8);
    /**
     * Size to which document images are scaled: the shorter side of the display.
     */
    public static final int DSF_IMG_SIZE = Math.min(getDisplayWidth(), getDisplayHeight());

    private Metrics() {
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getDisplayWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Bits per pixel of the default display.
     */
    public static int getColorDepth() {
        WindowManager windowManager = (WindowManager) CoreApp.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager == null ? null : windowManager.getDefaultDisplay();
        PixelFormat info = new PixelFormat();
        // Without a window manager or display, the depth of RGBA_8888 is reported, which is 32
        // bits.
        PixelFormat.getPixelFormatInfo(display == null ? PixelFormat.RGBA_8888 : display.getPixelFormat(), info);
        return info.bitsPerPixel;
    }

    /**
     * Size of the application window's area, without the system bars.
     */
    public static int getAppScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static int getAppScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform dimension by name; returns 0 when the system does not define it.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
