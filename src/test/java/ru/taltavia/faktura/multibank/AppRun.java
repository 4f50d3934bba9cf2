package ru.taltavia.faktura.multibank;

import static org.junit.Assert.fail;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import bankserver.BankServer;

import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.activity.MainActivity;
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PinCodeFragment;
import ru.taltavia.faktura.multibank.ui.fragment.greetings_fragment.GreetingsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.login_fragment.LoginFragment;
import ru.taltavia.faktura.network.service.RequestService;

/**
 * Starts the app from its launcher activity and drives it as a user would; answers from the bank
 * server stand-in arrive on other threads, so waits idle the main looper until the screen changes.
 */
public final class AppRun {

    private static BankServer server;

    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;

    /** The bank server stand-in at the address the app's settings name, started once. */
    public static synchronized BankServer bankServer() {
        if (server == null) {
            try {
                server = BankServer.start(BankServer.DEFAULT_PORT);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    public AppRun() {
        bankServer();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        // Normal permissions of the manifest are granted when the app is installed.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ShadowLooper.idleMainLooper();
    }

    /** The shown fragment of the given class, searched through child fragments too, or null. */
    public <T extends Fragment> T find(Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
            T child = find(f.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    public <T extends Fragment> T waitFor(Class<T> type) {
        waitUntil(type.getSimpleName(), () -> find(type) != null);
        return find(type);
    }

    public void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("waited in vain for " + what + "; shown: " + shown());
            }
            ShadowLooper.idleMainLooper();
            runStartedServices();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the services the app started (its requests go through RequestService), as Android would. */
    private static void runStartedServices() {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        for (Intent intent = app.getNextStartedService(); intent != null; intent = app.getNextStartedService()) {
            if (RequestService.class.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildService(RequestService.class, intent).create().startCommand(0, 1);
            }
        }
    }

    /** Draws the window as it shows now into a PNG file (robolectric.properties sets graphicsMode=NATIVE). */
    public void drawScreen(File png) throws IOException {
        // Layout and drawing run on the frames of the main looper's clock.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        View window = activity.getWindow().getDecorView();
        endLeftScreens(window);
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * A screen that left with a fade stays drawn over the new one until a frame with a moving
     * drawing time ends its animation; no such frame runs here, so its container lets it go.
     */
    private static void endLeftScreens(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                endLeftScreens(group.getChildAt(i));
            }
            try {
                Field disappearing = ViewGroup.class.getDeclaredField("mDisappearingChildren");
                disappearing.setAccessible(true);
                List<?> left = (List<?>) disappearing.get(group);
                for (Object child : left == null ? new ArrayList<>() : new ArrayList<>(left)) {
                    group.endViewTransition((View) child);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public String shown() {
        StringBuilder out = new StringBuilder();
        shown(activity.getSupportFragmentManager(), out);
        return out.toString();
    }

    private static void shown(FragmentManager fm, StringBuilder out) {
        for (Fragment f : fm.getFragments()) {
            out.append(f.getClass().getSimpleName()).append(f.isAdded() ? " " : "(gone) ");
            shown(f.getChildFragmentManager(), out);
        }
    }

    public void type(Fragment screen, int textboxId, String text) {
        ((TextboxControl) screen.requireView().findViewById(textboxId)).setText(text);
        ShadowLooper.idleMainLooper();
    }

    public void click(Fragment screen, int viewId) {
        View view = screen.requireView().findViewById(viewId);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the shown text (or the clickable view that holds it), as a user taps a list entry. */
    public void clickText(String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    /** Taps the text shown under the view (a dialog's own window, say), or the clickable view that holds it. */
    public void clickText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            fail("no \"" + text + "\" shown; shown: " + shown());
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The message of the dialog on top, or null when none shows. */
    public String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** From the greetings screen to the login page, where the login and password are sent. */
    public LoginFragment signIn(String login, String password) {
        click(waitFor(GreetingsFragment.class), R.id.enter_button);
        LoginFragment screen = waitFor(LoginFragment.class);
        type(screen, R.id.login, login);
        type(screen, R.id.password, password);
        click(screen, R.id.sign_in);
        return screen;
    }

    /** Signs in, skips setting a PIN and lands on the main page. */
    public MainPageFragment signInToMainPage() {
        signIn("ivanov", "ivanov123");
        click(waitFor(PinCodeFragment.class), R.id.pin_code_cancel);
        return mainPage();
    }

    /** Waits for the main page and for the answers to the requests it sends. */
    public MainPageFragment mainPage() {
        MainPageFragment page = waitFor(MainPageFragment.class);
        waitUntil("the main page's answers", () -> page.getRequestList().isEmpty());
        return page;
    }

    /** The shown texts under the view, in order, each followed by " | "; sums' narrow and non-breaking spaces read as spaces. */
    public static String shownTexts(View view) {
        StringBuilder out = new StringBuilder();
        shownTexts(view, out);
        return out.toString();
    }

    private static void shownTexts(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            out.append(((TextView) view).getText().toString().replaceAll("[\\s\\u00a0\\u202f]", " ")).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The texts of every item of a list, each item bound as the list binds it and ended by a new line. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static String listTexts(androidx.recyclerview.widget.RecyclerView list) {
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = list.getAdapter();
        StringBuilder out = new StringBuilder();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            androidx.recyclerview.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            out.append(boundTexts(holder.itemView)).append("\n");
        }
        return out.toString();
    }

    /** Like shownTexts, for a view not attached to the window: the texts that are VISIBLE under visible parents. */
    public static String boundTexts(View view) {
        StringBuilder out = new StringBuilder();
        boundTexts(view, out);
        return out.toString();
    }

    private static void boundTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            out.append(((TextView) view).getText().toString().replaceAll("[\\s\\u00a0\\u202f]", " ")).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                boundTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Waits until the screen has no request in flight. */
    public void waitForAnswers(ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment screen) {
        waitUntil(screen.getClass().getSimpleName() + "'s answers", () -> screen.getRequestList().isEmpty());
    }

    public void typePin(PinCodeFragment screen, String pin) {
        for (char digit : pin.toCharArray()) {
            click(screen, PIN_DIGITS[digit - '0']);
        }
    }

    private static final int[] PIN_DIGITS = {R.id.digit_zero, R.id.digit_one, R.id.digit_two, R.id.digit_three,
            R.id.digit_four, R.id.digit_five, R.id.digit_six, R.id.digit_seven, R.id.digit_eight, R.id.digit_nine};
}
