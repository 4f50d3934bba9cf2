package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import bankserver.BankServer;

import ru.taltavia.faktura.multibank.model.BannerSmall;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.model.forms.ValidateControl;
import ru.taltavia.faktura.multibank.ui.activity.MainActivity;
import ru.taltavia.faktura.multibank.ui.dialog.ConfirmDialog;
import ru.taltavia.faktura.multibank.ui.dialog.transfermode_bottomsheet.TransferModeBottomSheetDialog;
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.ConfirmedPaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.BannersFragment;
import ru.taltavia.faktura.multibank.ui.fragment.EnterModeFragment;
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment;
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.AccountDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PfmProductOperationsFragment;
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
    /** The application of the test the bank server last served; each test's device is new. */
    private static Application served;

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
        this(null);
    }

    /** Starts the launcher activity with the intent Android hands it (a link, a shortcut's), or the launcher's own when null. */
    public AppRun(Intent start) {
        // Robolectric makes the application anew for each test: a fresh device meets the bank as
        // clients.json seeds it, whatever earlier tests paid or changed.
        if (served != null && served != RuntimeEnvironment.getApplication()) {
            try {
                bankServer().reset();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        served = RuntimeEnvironment.getApplication();
        bankServer();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        // Normal permissions of the manifest are granted when the app is installed.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        noCameraFrames();
        controller = Robolectric.buildActivity(MainActivity.class, start).setup();
        activity = controller.get();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The device's camera: CameraX finds no camera backend on the JVM, so it is told of one that
     * opens no camera and gives the scanner no frames; a test hands in the decoded text (scanQr).
     */
    private static void noCameraFrames() {
        try {
            androidx.camera.lifecycle.ProcessCameraProvider.configureInstance(new androidx.camera.core.CameraXConfig.Builder()
                    .setCameraFactoryProvider((context, thread, limiter, timeout, config, calculator) -> {
                        throw new androidx.camera.core.InitializationException("no camera on the JVM");
                    })
                    .setCameraProviderInitRetryPolicy(androidx.camera.core.RetryPolicy.NEVER)
                    .build());
        } catch (IllegalStateException alreadyConfigured) {
            // An earlier test of this process told CameraX the same.
        }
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

    /** Lets the main looper run its frames for a moment, as the screen's layout and drawing need. */
    public void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Turns the phone: the activity and its screens are made anew from their saved state; answers
     * the new activity's screens.
     */
    public FragmentManager turnTheScreen() {
        controller.recreate();
        idle();
        return controller.get().getSupportFragmentManager();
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
        // A sheet or dialog on top of the screen shows in its own window, over the screen's.
        View view = null;
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; view == null && i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                view = findText(dialogs.get(i).getWindow().getDecorView(), text);
            }
        }
        if (view == null) {
            view = findText(activity.getWindow().getDecorView(), text);
        }
        if (view == null) {
            fail("no \"" + text + "\" shown; shown: " + shown());
        }
        tap(view);
    }

    /** Taps the text shown under the view (a dialog's own window, say), or the clickable view that holds it. */
    public void clickText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            fail("no \"" + text + "\" shown; shown: " + shown());
        }
        tap(view);
    }

    private static void tap(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                // An entry of a list view: the list tells its item click listener.
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                ShadowLooper.idleMainLooper();
                return;
            }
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

    /** Taps the entry with this text in the list dialog on top (a picker of accounts or cards). */
    public void choose(String text) {
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null || !dialog.isShowing()) {
            fail("no list shown to choose \"" + text + "\" from");
        }
        ListAdapter items = dialog.getListView().getAdapter();
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getItem(i).toString().contains(text)) {
                Shadows.shadowOf(dialog).clickOnItem(i);
                ShadowLooper.idleMainLooper();
                return;
            }
            all.append(items.getItem(i)).append("; ");
        }
        fail("no \"" + text + "\" to choose among " + all);
    }

    /** The code of the last SMS the bank sent, as the client reads it on the phone. */
    public static String smsCode() {
        List<String> sms = bankServer().bank.sms;
        Matcher code = Pattern.compile("Код (\\d+)")
                .matcher(sms.isEmpty() ? "" : sms.get(sms.size() - 1));
        if (!code.find()) {
            fail("no code sent by SMS: " + sms);
        }
        return code.group(1);
    }

    /** Types the code into the confirmation dialog the operation asked for and confirms it. */
    public void confirmWithCode(String code) {
        waitUntil("the confirmation dialog", () -> find(ConfirmDialog.class) != null);
        AlertDialog dialog = (AlertDialog) find(ConfirmDialog.class).getDialog();
        findEditText(dialog.getWindow().getDecorView()).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = findEditText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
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
        return signInOnTheWayIn(login, password);
    }

    /** On the way in (it opens on the first registration page), the login page's tab, where the login and password are sent. */
    public LoginFragment signInOnTheWayIn(String login, String password) {
        TabLayout tabs = waitFor(EnterModeFragment.class).requireView().findViewById(R.id.registrationModeTabLayout);
        tabs.getTabAt(0).view.performClick();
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

    /** The texts of the main page's banners in the pager's order, each followed by " | ". */
    public String bannerTexts(BannersFragment banners) {
        StringBuilder shown = new StringBuilder();
        for (BannerSmall banner : banners.getBanners()) {
            shown.append(banner.bannerText(activity)).append(" | ");
        }
        return shown.toString();
    }

    /** Turns the main page's banners to the one named so and taps it; the pager starts where it likes once shown before. */
    public void openBanner(String name) {
        BannersFragment banners = waitFor(BannersFragment.class);
        waitUntil("the " + name + " banner", () -> bannerTexts(banners).contains(name + " | ") && banners.getRequestList().isEmpty());
        ViewPager pager = banners.requireView().findViewById(R.id.banners_pager);
        // The pager may be collapsing from before the promo came; it opens again once it has one.
        for (int i = 0; i < 20 && pager.getVisibility() != View.VISIBLE; i++) {
            idle();
        }
        assertEquals(View.VISIBLE, pager.getVisibility());
        for (int i = 0; i < banners.getBanners().size(); i++) {
            pager.setCurrentItem(pager.getCurrentItem() + 1, false);
            ShadowLooper.idleMainLooper();
            View shown = pager.findViewWithTag(banners.getBanners().get(pager.getCurrentItem() % banners.getBanners().size()));
            if (shown != null && boundTexts(shown).contains(name + " | ")) {
                shown.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        fail("no " + name + " banner");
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

    /** The first view of this type under the view, or null. */
    public static <T extends View> T findView(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = findView(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the rows the list shows, a line each. */
    public String shownRows(androidx.recyclerview.widget.RecyclerView list) {
        idle();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.append(boundTexts(list.getChildAt(i))).append("\n");
        }
        return out.toString();
    }

    /** The screen once its answers came and, for a form, its fields. */
    public <T extends ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment> T form(Class<T> type) {
        T form = waitFor(type);
        waitUntil("the form's data", () -> form.getRequestList().isEmpty() && form.getView() != null
                && !(form.getView().findViewById(R.id.form_layout) instanceof ViewGroup
                && ((ViewGroup) form.getView().findViewById(R.id.form_layout)).getChildCount() == 0));
        return form;
    }

    /** The control of the form's field with this request key. */
    public static ValidateControl control(Fragment form, String reqKey) {
        ViewGroup layout = form.requireView().findViewById(R.id.form_layout);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof ValidateControl && reqKey.equals(((ValidateControl) child).getReqKey())) {
                return (ValidateControl) child;
            }
        }
        throw new AssertionError("no field " + reqKey + " in " + shownTexts(form.requireView()));
    }

    /** The control of the form's field at this place. */
    public static ValidateControl control(Fragment form, int index) {
        return (ValidateControl) ((ViewGroup) form.requireView().findViewById(R.id.form_layout)).getChildAt(index);
    }

    /** Types the text into the form's field with this request key. */
    public static void type(Fragment form, String reqKey, String text) {
        ((TextboxControl) control(form, reqKey)).setText(text);
        ShadowLooper.idleMainLooper();
    }

    /** Taps the picker at this place of the form and chooses the product with this text. */
    public void pick(Fragment form, int index, String product) {
        control(form, index).performClick();
        choose(product);
    }

    /** The error the field shows, or null. */
    public static String error(ValidateControl control) {
        CharSequence error = ((TextInputLayout) control.findViewById(R.id.input_layout)).getError();
        return error == null ? null : error.toString();
    }

    public static String shownText(ValidateControl control) {
        return ((TextboxControl) control).getText().toString();
    }

    /** The text of the view with this id on the screen. */
    public static String text(Fragment screen, int id) {
        return ((TextView) screen.requireView().findViewById(id)).getText().toString();
    }

    /** Opens the payments tab of a signed-in client. */
    public static AppRun payments() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        app.activity.findViewById(R.id.nav_payments).performClick();
        app.waitFor(PaymentsWithTemplatesFragment.class);
        return app;
    }

    /** Taps the choice of the transfer-type sheet with this text. */
    public void choice(String text) {
        TransferModeBottomSheetDialog sheet = waitFor(TransferModeBottomSheetDialog.class);
        for (int step : new int[]{R.id.container_step_one_bottomSheet, R.id.container_step_two_bottomSheet}) {
            ViewGroup items = sheet.requireView().findViewById(step);
            for (int i = 0; items.isShown() && i < items.getChildCount(); i++) {
                if (text.equals(((TextView) items.getChildAt(i).findViewById(R.id.transferMode_editText)).getText().toString())) {
                    items.getChildAt(i).performClick();
                    ShadowLooper.idleMainLooper();
                    return;
                }
            }
        }
        fail("no choice \"" + text + "\" in the sheet");
    }

    /** The comment of the screen that says the payment is done, which is then closed by its OK. */
    public String paymentDone() {
        ConfirmedPaymentFragment done = waitFor(ConfirmedPaymentFragment.class);
        String comment = text(done, R.id.confirmed_payment_comment);
        click(done, R.id.confirmed_payment_ok);
        return comment;
    }

    /** Signs in as ivanov, sets this PIN (typed twice), logs out and returns the PIN screen of the next login. */
    public PinCodeFragment signInSettingPin(String pin) {
        signIn("ivanov", "ivanov123");
        return setPinAndLogOut(pin);
    }

    /** Sets this PIN (typed twice) after a sign-in, logs out and returns the PIN screen of the next login. */
    public PinCodeFragment setPinAndLogOut(String pin) {
        PinCodeFragment setPin = waitFor(PinCodeFragment.class);
        typePin(setPin, pin);
        typePin(setPin, pin);
        mainPage();
        activity.onLogout(true, true);
        return waitFor(PinCodeFragment.class);
    }

    /** The balance the main page shows for the current account after it loaded again. */
    public String balanceOnMainPage() {
        activity.findViewById(R.id.nav_main).performClick();
        androidx.recyclerview.widget.RecyclerView finances = mainPage().requireView().findViewById(R.id.finances_list);
        View account = finances.getChildAt(0);
        assertEquals("Текущий счёт", ((TextView) account.findViewById(R.id.productName)).getText().toString());
        return shownTexts(account).split(" \\| ")[1];
    }

    /** The titles of the current account's statement, newest first; null stands for a date's row. */
    public List<Object> statement() {
        androidx.recyclerview.widget.RecyclerView finances = find(MainPageFragment.class).requireView().findViewById(R.id.finances_list);
        finances.getChildAt(0).performClick();
        waitFor(AccountDetailFragment.class);
        PfmProductOperationsFragment history = waitFor(PfmProductOperationsFragment.class);
        waitUntil("the account's statement", () -> history.getRequestList().isEmpty());
        ListView operations = history.requireView().findViewById(R.id.content);
        List<Object> titles = new ArrayList<>();
        for (int i = 0; i < operations.getAdapter().getCount(); i++) {
            titles.add(((java.util.Map<?, ?>) operations.getAdapter().getItem(i)).get("title"));
        }
        return titles;
    }

    /** The balance the bank keeps for a client's account. */
    public static String balance(String login, long account) {
        for (com.google.gson.JsonElement element : bankServer().bank.clients.get(login).accounts) {
            if (element.getAsJsonObject().get("id").getAsLong() == account) {
                return element.getAsJsonObject().get("balance").getAsBigDecimal().setScale(2).toPlainString();
            }
        }
        throw new AssertionError("no account " + account);
    }

    /** The main page's accounts and cards as they show, one a line. */
    public String finances() {
        activity.findViewById(R.id.nav_main).performClick();
        // The page may be laid anew once the payment's screens close: its list as it loads then.
        waitUntil("the main page's accounts", () -> {
            MainPageFragment page = find(MainPageFragment.class);
            View view = page == null ? null : page.getView();
            return view != null && page.getRequestList().isEmpty()
                    && ((androidx.recyclerview.widget.RecyclerView) view.findViewById(R.id.finances_list)).getAdapter().getItemCount() > 0;
        });
        return listTexts(find(MainPageFragment.class).requireView().findViewById(R.id.finances_list));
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

    /**
     * The camera's scanner shows the code: its decoded text goes to the callback the scanner of
     * the QR screen on top was given, as ML Kit's barcode processor hands it on.
     */
    public void scanQr(String text) {
        ru.taltavia.faktura.multibank.ui.fragment.QrScannerFragment screen =
                waitFor(ru.taltavia.faktura.multibank.ui.fragment.QrScannerFragment.class);
        try {
            Field scanner = screen.getClass().getDeclaredField("scanner");
            scanner.setAccessible(true);
            Field callback = ru.taltavia.faktura.MlCodeScaner.class.getDeclaredField("decodeCallback");
            callback.setAccessible(true);
            ((ru.taltavia.faktura.barcode.DecodeCallback) callback.get(scanner.get(screen))).onDecoded(text);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ShadowLooper.idleMainLooper();
    }

    private static final int[] PIN_DIGITS = {R.id.digit_zero, R.id.digit_one, R.id.digit_two, R.id.digit_three,
            R.id.digit_four, R.id.digit_five, R.id.digit_six, R.id.digit_seven, R.id.digit_eight, R.id.digit_nine};
}
