/*
 * Static view helpers shared across screens: colour parsing, drawable lookup by name, keyboard
 * control, HTML conversion, swipe-refresh setup, toasts, backgrounds that keep padding, and
 * lookups in the view tree. Helpers that need resources but get no context use the application
 * context from CoreApp, so they also work outside a screen. Many of them return quietly, or return
 * a default, on null input instead of throwing.
 */
package ru.taltavia.faktura.multibank.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.core.widget.TextViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Locale;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.utils.CoreApp;

public class UiUtils {

    public static final int TRANSPARENT = Color.TRANSPARENT;
    /**
     * Colours are ARGB ints whose top byte is alpha, so PRIMARY_TEXT and SECONDARY_TEXT are black
     * at two different opacities.
     */
    public static final int PRIMARY_TEXT = 0xDE000000;
    public static final int SECONDARY_TEXT = 0x8A000000;
    public static final int LIGHT_ACCENT_TEXT = 0xFF4FC3F7;
    public static final int TOOLBAR_BG_DARK_COLOR = 0xFF263238;
    public static final int TEMPLATE_OTHERS_COLOR = 0xFF90A4AE;

    private UiUtils() {
    }

    /** "#RRGGBB", "#AARRGGBB" or the same without "#"; anything else gives the default. */
    public static int getColor(String colorString, int defaultColor) {
        if (TextUtils.isEmpty(colorString)) return defaultColor;
        String value = colorString.trim();
        // Adding "#" lets "FF0000" parse as "#FF0000"; because it is always added, colour names
        // such as "red" become "#red" and fall back to the default.
        if (!value.startsWith("#")) value = "#" + value;
        try {
            // parseColor throws IllegalArgumentException for a wrong length or non-hex digits, and
            // this is turned into the default.
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(CoreApp.getAppContext(), colorRes);
    }

    /** Turns a server icon name such as "Ic-Card Gold" into a resource name: "ic_card_gold". */
    public static String formatResourceName(String name) {
        if (name == null) return null;
        // Every character outside a-z, 0-9 and underscore becomes one underscore each, so two
        // spaces in a row give two underscores.
        return name.trim().toLowerCase(Locale.ENGLISH).replaceAll("[^a-z0-9_]", "_");
    }

    /** The drawable with that name, or 0 when there is none. */
    public static int getImage(String name) {
        if (TextUtils.isEmpty(name)) return 0;
        Context context = CoreApp.getAppContext();
        // getIdentifier looks in the app's own drawables and returns 0 when the name is unknown.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static void loadCardImage(Card card, ImageView imageView, int stubRes) {
        if (imageView == null) return;
        int image = getImage(card == null ? null : card.getIconName());
        // A card without an icon name, or with a name that has no drawable, gets the stub.
        imageView.setImageResource(image != 0 ? image : stubRes);
    }

    public static Activity getActivity(Context context) {
        // Unwraps nested ContextWrappers until an Activity is found; a chain that ends in a base
        // context that is not a wrapper, as the application context does, returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static void showKeyboard(Activity activity, View view) {
        if (activity == null || view == null) return;
        // The view is focused first so the keyboard opens for it.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view still supplies a window token for hiding the
        // keyboard.
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static Spanned getHtmlFromString(String html) {
        // Null becomes an empty Spanned instead of failing.
        return HtmlCompat.fromHtml(html == null ? "" : html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    /** Plain text made safe for getHtmlFromString: markup characters escaped, line breaks kept. */
    public static String convertAsHtml(String text) {
        if (text == null) return null;
        // Escaping comes first so the inserted <br> tags are not escaped, and "\r\n" is replaced
        // before "\n" so a Windows line break gives one <br> without a stray carriage return.
        return TextUtils.htmlEncode(text).replace("\r\n", "<br>").replace("\n", "<br>");
    }

    public static boolean isHaveLinkInString(String text) {
        if (TextUtils.isEmpty(text)) return false;
        // True for an anchor tag or anything Patterns.WEB_URL matches, such as a bare domain name
        // inside plain text.
        return text.contains("<a ") || Patterns.WEB_URL.matcher(text).find();
    }

    public static SwipeRefreshLayout settingSwipeRefreshLayout(View root, int id, SwipeRefreshLayout.OnRefreshListener listener) {
        return settingSwipeRefreshLayout(root.findViewById(id), listener);
    }

    public static SwipeRefreshLayout settingSwipeRefreshLayout(SwipeRefreshLayout layout, SwipeRefreshLayout.OnRefreshListener listener) {
        if (layout != null) {
            // The refresh spinner takes the app's accent colour; a null layout is returned
            // unchanged.
            layout.setColorSchemeColors(getColor(R.color.accent_color));
            layout.setOnRefreshListener(listener);
        }
        return layout;
    }

    public static void showToast(Context context, int textRes, int duration) {
        if (context == null) return;
        Toast.makeText(context, textRes, duration).show();
    }

    public static void showCenterToast(Context context, int textRes) {
        if (context == null) return;
        showCenterToast(context, context.getString(textRes));
    }

    public static void showCenterToast(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) return;
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /** A toast that is shown only while the activity is alive. */
    public static void showRequiredToast(Activity activity, int textRes, int duration) {
        // A finishing activity gets no toast.
        if (activity == null || activity.isFinishing()) return;
        Toast.makeText(activity, textRes, duration).show();
    }

    public static void setStyleCompat(TextView textView, int style) {
        TextViewCompat.setTextAppearance(textView, style);
    }

    /** Sets a background resource without losing the view's padding. */
    public static void setBackgroundResource(View view, int backgroundRes) {
        // Padding is saved first and restored after, because a new background can replace the
        // view's padding with the drawable's own.
        int left = view.getPaddingLeft(), top = view.getPaddingTop();
        int right = view.getPaddingRight(), bottom = view.getPaddingBottom();
        view.setBackgroundResource(backgroundRes);
        view.setPadding(left, top, right, bottom);
    }

    public static void setBackgroundCompat(View view, Drawable drawable) {
        int left = view.getPaddingLeft(), top = view.getPaddingTop();
        int right = view.getPaddingRight(), bottom = view.getPaddingBottom();
        view.setBackground(drawable);
        view.setPadding(left, top, right, bottom);
    }

    /** Light text on a dark button, for screens in lite mode. */
    public static void makeBtnDark(Button button) {
        if (button == null) return;
        button.setBackgroundColor(TOOLBAR_BG_DARK_COLOR);
        button.setTextColor(Color.WHITE);
    }

    /** The tag stored under key on the view or on the nearest parent that has one. */
    public static Object getTagByView(View view, int key) {
        // Walks up through parents until a tag is found, and stops when a parent is not a View, as
        // happens above the root.
        while (view != null) {
            Object tag = view.getTag(key);
            if (tag != null) return tag;
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return null;
    }

    /** The direct child with that id, or null. */
    public static View getChildById(ViewGroup group, int id) {
        // Only direct children are searched; deeper descendants with the same id are not found.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getId() == id) return child;
        }
        return null;
    }
}
