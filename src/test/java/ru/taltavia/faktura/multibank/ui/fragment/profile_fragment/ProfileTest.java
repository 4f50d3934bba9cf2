/*
 * Robolectric tests that drive the app through the AppRun helper, much as a user would, and check
 * the screens that result. Each test builds its own AppRun, and most reach the profile through
 * openProfile, which signs in before any profile step can run. The entry helper scrolls the
 * profile list to a row and taps it, and open pairs that tap with a return to the profile, so
 * calls can be chained. Password checks read the stored value from the bank server that
 * AppRun.bankServer() returns, and bank selection is read back from the BanksHelper and Koin
 * state.
 */
package ru.taltavia.faktura.multibank.ui.fragment.profile_fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.InputType;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.psdev.licensesdialog.LicensesDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import ru.taltavia.faktura.multibank.AppRun;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.storage.ISelectedBankNameInteractor;
import ru.taltavia.faktura.multibank.ui.fragment.AboutAppFragment;
import ru.taltavia.faktura.multibank.ui.fragment.ChangePasswordFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PinCodeFragment;
import ru.taltavia.faktura.multibank.ui.fragment.login_fragment.LoginFragment;
import ru.taltavia.faktura.multibank.ui.fragment.EnterModeFragment;
import ru.taltavia.faktura.multibank.ui.dialog.IntroDialog;
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment;
import ru.taltavia.faktura.multibank.ui.fragment.onboarding.OnBoardingDialog;
import ru.taltavia.faktura.multibank.ui.fragment.greetings_fragment.GreetingsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.WebViewFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_showcase.ProductShowcaseFragment;
import ru.taltavia.faktura.multibank.ui.fragment.settings_profile_fragment.SettingsProfileFragment;
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment.DocumentsForSignFragment;
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions.SubscriptionsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.self_employed.SelfEmployedWebViewFragment;
import ru.taltavia.faktura.network.AbstractSession;

/** The profile: its entries, the avatar, the exit. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** From the main page's toolbar, the profile button. */
    static ProfileFragment openProfile(AppRun app) {
        // Signing in comes first: the profile button only exists on the main page's toolbar, and
        // waitFor hands back the profile fragment once it is shown.
        MainPageFragment page = app.signInToMainPage();
        app.click(page, R.id.profileOrBackButton);
        return app.waitFor(ProfileFragment.class);
    }

    @Test
    public void eachEntryOfTheProfileOpensItsScreen() {
        AppRun app = new AppRun();
        ProfileFragment profile = openProfile(app);
        // listTexts gives one line per row, each text followed by " | ", as entry() relies on;
        // dropping the line breaks turns the whole list into one string, so any change to order,
        // wording or an extra row fails here.
        assertEquals("Документы | 1 | Свободные документы | Подписки | Открыть новый продукт | Самозанятым | Отправить заявку | Пригласить друга | Настройки | О приложении | Выход | ",
                AppRun.listTexts(profile.requireView().findViewById(R.id.recycler_profile)).replace("\n", ""));
        // Each open ends back on the profile, so these calls can run one after another in list
        // order on the same AppRun.
        open(app, "Документы", DocumentsForSignFragment.class);
        open(app, "Подписки", SubscriptionsFragment.class);
        open(app, "Открыть новый продукт", ProductShowcaseFragment.class);
        open(app, "Самозанятым", SelfEmployedWebViewFragment.class);
        open(app, "Настройки", SettingsProfileFragment.class);
        open(app, "О приложении", AboutAppFragment.class);
    }

    private static void open(AppRun app, String entry, Class<? extends androidx.fragment.app.Fragment> screen) {
        entry(app, entry);
        // The entry's text is the assertion message, so a failure names the row whose screen never
        // appeared.
        assertNotNull(entry, app.waitFor(screen));
        app.activity.onBackPressed();
        // Waiting for the profile and then idling lets its list settle before the next entry()
        // measures and scrolls it.
        app.waitFor(ProfileFragment.class);
        app.idle();
    }

    /** Scrolls the profile's list to the entry, as a user does on a small screen, and taps it. */
    public static void entry(AppRun app, String entry) {
        // The profile is looked up afresh rather than passed in, so callers need no reference that
        // could go stale after back navigation.
        RecyclerView list = app.waitFor(ProfileFragment.class).requireView().findViewById(R.id.recycler_profile);
        // The position is the index of the line that equals the entry's text plus " | ", i.e. a
        // row showing just that text; for the last row, "Выход", this scrolls to the bottom so the
        // row exists as a view on a short screen.
        list.scrollToPosition(Arrays.asList(AppRun.listTexts(list).split("\n")).indexOf(entry + " | "));
        // Idling lets the scroll lay out the target row before clickText searches for it.
        app.idle();
        app.clickText(entry);
    }

    @Test
    public void theAvatarPickedFromTheGalleryIsShownAndKept() throws Exception {
        AppRun app = new AppRun();
        ProfileFragment profile = openProfile(app);
        // Tapping the avatar offers the sources for a photo; the gallery option below leads to a
        // chooser started for a result.
        app.click(profile, R.id.avatar);
        app.clickText("Выбрать из галереи");
        ShadowActivity shadow = Shadows.shadowOf(app.activity);
        // This returns the intent the activity started for a result, and it also serves as the key
        // for receiveResult below.
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The gallery hands back the photo the user picked.
        File photo = new File(app.activity.getCacheDir(), "photo.png");
        // A 400 by 300 bitmap filled with pure red makes any pixel a fair sample of the picked
        // photo.
        Bitmap red = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK with the file's Uri as data to the pending chooser request, as a
        // gallery app would hand back its pick.
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        app.idle();
        // The centre pixel is read from the drawable the fragment now shows, so this proves the
        // result reached the avatar view.
        assertTrue(red(avatarCentre(app.waitFor(ProfileFragment.class))));

        // Back on the main page and in the profile again: the photo stays.
        app.activity.onBackPressed();
        // The profile is opened again from the main page, so the red seen next comes from what the
        // app kept rather than from the first fragment's view.
        app.click(app.mainPage(), R.id.profileOrBackButton);
        app.idle();
        assertTrue(red(avatarCentre(app.waitFor(ProfileFragment.class))));
    }

    /** The photo is kept as a JPEG: its red comes back nearly, not exactly, red. */
    private static boolean red(int color) {
        // The bounds are 240 and 16 out of 255: a decoded red such as (254, 2, 1) passes, while
        // white fails on green and black fails on red.
        return Color.red(color) > 0xf0 && Color.green(color) < 0x10 && Color.blue(color) < 0x10;
    }

    private static int avatarCentre(ProfileFragment profile) {
        ImageView avatar = profile.requireView().findViewById(R.id.avatar);
        Bitmap shown = ((BitmapDrawable) avatar.getDrawable()).getBitmap();
        // Setting the alpha byte to 0xff leaves the three colour bytes that red() reads untouched;
        // for the 400 by 300 photo shown unscaled, the sample is pixel (200, 150).
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) | 0xff000000;
    }

    @Test
    public void exitLogsOutAndShowsTheWayIn() {
        AppRun app = new AppRun();
        openProfile(app);
        // The exit row is the last in the list, so this relies on entry() scrolling down to it.
        entry(app, "Выход");
        app.waitFor(EnterModeFragment.class);
        // A session id that is either null or empty counts as signed out, so the check holds
        // whichever way the logout clears it.
        assertTrue(AbstractSession.getSessionId() == null || AbstractSession.getSessionId().isEmpty());
    }

    @Test
    public void aboutTheAppShowsTheVersionAndTheLicences() {
        AppRun app = new AppRun();
        openProfile(app);
        entry(app, "О приложении");
        AboutAppFragment about = app.waitFor(AboutAppFragment.class);
        assertEquals("Версия 4.11.0", ((TextView) about.requireView().findViewById(R.id.version)).getText().toString());
        // The licence list opens as a library dialog fragment; isShowing confirms its dialog is on
        // screen and not just added.
        app.clickText("Лицензии");
        LicensesDialogFragment licences = app.waitFor(LicensesDialogFragment.class);
        assertTrue(licences.getDialog().isShowing());
    }

    /** From the profile's settings to the password change, the old password and the new one twice. */
    private static ChangePasswordFragment changePassword(AppRun app, String old, String password, String repeat) {
        // Each caller starts from a fresh AppRun, so the whole path from sign-in to settings is
        // replayed.
        openProfile(app);
        entry(app, "Настройки");
        app.waitFor(SettingsProfileFragment.class);
        app.clickText("Смена пароля");
        ChangePasswordFragment change = app.waitFor(ChangePasswordFragment.class);
        app.type(change, R.id.old_password, old);
        app.type(change, R.id.new_password, password);
        app.type(change, R.id.re_enter_new_password, repeat);
        // The fragment is returned straight after the tap, without waiting for any answer; each
        // caller decides whether to wait.
        app.click(change, R.id.change_password);
        return change;
    }

    @Test
    public void thePasswordChangedInTheSettingsSignsInNextTime() {
        AppRun app = new AppRun();
        // The first argument is the stored current password, which the refusal tests show stays on
        // the server when a change is refused.
        ChangePasswordFragment change = changePassword(app, "ivanov123", "Ivanov2026", "Ivanov2026");
        // Each field says what it takes; no word of a temporary password.
        assertEquals("Текущий пароль | Новый пароль | Новый пароль ещё раз", ((TextboxControl) change.requireView().findViewById(R.id.old_password)).getHint()
                + " | " + ((TextboxControl) change.requireView().findViewById(R.id.new_password)).getHint()
                + " | " + ((TextboxControl) change.requireView().findViewById(R.id.re_enter_new_password)).getHint());
        // The description view stays empty, so no extra text is shown above the three fields.
        assertEquals("", AppRun.text(change, R.id.descriptionForChangePassword));
        // The typed password is hidden, as on the login page.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                ((TextboxControl) change.requireView().findViewById(R.id.new_password)).getEditText().getInputType());
        // On success the change screen closes by itself; waitUntil polls until it is gone, using
        // the label to describe the wait if it never happens.
        app.waitUntil("the settings again", () -> app.find(ChangePasswordFragment.class) == null);
        assertTrue(app.waitFor(SettingsProfileFragment.class).isVisible());
        // No PIN screen may appear as a side effect of the change.
        assertTrue(app.find(PinCodeFragment.class) == null);
        // The test bank server keeps its client records in memory, so the new password can be read
        // from them directly.
        assertEquals("Ivanov2026", AppRun.bankServer().bank.clients.get("ivanov").password);
        // Logging out through the activity forces a full login with the new password rather than a
        // PIN entry.
        app.activity.onLogout(true, true);
        LoginFragment login = app.waitFor(LoginFragment.class);
        app.type(login, R.id.login, "ivanov");
        app.type(login, R.id.password, "Ivanov2026");
        app.click(login, R.id.sign_in);
        // The PIN screen only follows a successful login, so reaching it proves the server
        // accepted the new password.
        assertNotNull(app.waitFor(PinCodeFragment.class));
    }

    @Test
    public void aWrongOldPasswordIsRefusedByTheBank() {
        AppRun app = new AppRun();
        ChangePasswordFragment change = changePassword(app, "wrong123", "Ivanov2026", "Ivanov2026");
        // Unlike the mismatch case, this refusal comes from the server, so the fragment's requests
        // must be answered before the error is read.
        app.waitForAnswers(change);
        assertEquals("Неверный логин или текущий пароль", error(change));
        // The refused change leaves the stored password as it was.
        assertEquals("ivanov123", AppRun.bankServer().bank.clients.get("ivanov").password);
    }

    @Test
    public void newPasswordsThatDifferAreRefusedBeforeAnyRequest() {
        AppRun app = new AppRun();
        ChangePasswordFragment change = changePassword(app, "ivanov123", "Ivanov2026", "Ivanov2027");
        assertEquals("Новые пароли не совпадают", error(change));
        // An empty request list shows the mismatch is caught on the device, before anything is
        // sent.
        assertTrue(change.getRequestList().isEmpty());
        assertEquals("ivanov123", AppRun.bankServer().bank.clients.get("ivanov").password);
    }

    @Test
    public void choosingTheSecondBankInTheProfileSelectsItAndShowsItsName() {
        AppRun app = new AppRun();
        app.signIn("orlov", "orlov123");
        // Cancelling the PIN setup skips it and goes on to the main page.
        app.click(app.waitFor(PinCodeFragment.class), R.id.pin_code_cancel);
        app.click(app.mainPage(), R.id.profileOrBackButton);
        ProfileFragment profile = app.waitFor(ProfileFragment.class);
        assertEquals("Тестовый банк", ((TextView) profile.requireView().findViewById(R.id.fragmentProfileCurrentBankName)).getText().toString());
        android.view.Menu bar = ((com.google.android.material.bottomnavigation.BottomNavigationView)
                app.activity.findViewById(R.id.bottom_navigation)).getMenu();
        // The first bank shows the chat tab in the bottom bar; the later check turns on this same
        // menu item.
        assertTrue(bar.findItem(R.id.nav_chat).isVisible());
        // Tapping the current bank's name opens the list of the client's banks.
        app.click(profile, R.id.fragmentProfileCurrentBankName);
        RecyclerView banks = profile.requireView().findViewById(R.id.fragmentProfileBankList);
        assertEquals("Тестовый банк | Второй банк | ", AppRun.listTexts(banks).replace("\n", ""));
        app.clickText(banks, "Второй банк");
        app.idle();
        // BanksHelper keeps the selected bank id; the second bank in the list has id 2.
        assertEquals(2L, BanksHelper.getSelectedBankId());
        // The list hides once a bank is chosen.
        assertFalse(banks.isShown());
        // The name is read from the interactor the app gets through Koin; blockingFirst takes the
        // first value its stream emits.
        assertEquals("Второй банк", org.koin.java.standalone.KoinJavaComponent.get(ISelectedBankNameInteractor.class).get().blockingFirst());
        // The second bank has no chat: the bar's chat tab goes.
        assertFalse(bar.findItem(R.id.nav_chat).isVisible());
        // The profile opened again names the bank chosen.
        app.activity.onBackPressed();
        // A new profile fragment has to take the chosen name from the stored selection, not from
        // the list tap.
        app.click(app.mainPage(), R.id.profileOrBackButton);
        profile = app.waitFor(ProfileFragment.class);
        assertEquals("Второй банк", ((TextView) profile.requireView().findViewById(R.id.fragmentProfileCurrentBankName)).getText().toString());
    }

    @Test
    public void theGreetingsLinksOpenTheirProductPages() {
        AppRun app = new AppRun();
        // Without a sign-in, a fresh AppRun starts on the greetings screen.
        GreetingsFragment greetings = app.waitFor(GreetingsFragment.class);
        // The bank identifies new clients remotely: its button shows beside the links.
        app.waitUntil("the bank's answer", () -> greetings.requireView().findViewById(R.id.ebs_button).getVisibility() == android.view.View.VISIBLE);
        // The links list only exists on the greetings screen; its rows are matched by their exact
        // texts.
        RecyclerView links = greetings.requireView().findViewById(R.id.links_list);
        assertEquals("Кредит наличными | Кредитная карта | Вклад | Дебетовая карта | ", AppRun.listTexts(links).replace("\n", ""));
        app.clickText(links, "Вклад");
        WebViewFragment page = app.waitFor(WebViewFragment.class);
        // The web page's address arrives in the "w_url" argument: the bank server's base address
        // followed by the product's path.
        assertEquals("http://127.0.0.1:18080/products/deposit", page.requireArguments().getString("w_url"));
        app.activity.onBackPressed();
        // The greetings fragment is looked up again after going back, rather than reusing the
        // earlier reference.
        app.clickText(app.waitFor(GreetingsFragment.class).requireView().findViewById(R.id.links_list), "Кредитная карта");
        assertEquals("http://127.0.0.1:18080/products/credit-card", app.waitFor(WebViewFragment.class).requireArguments().getString("w_url"));
    }

    @Test
    public void theIntroShowsAtTheFirstSignInOnlyAndATapClosesIt() {
        AppRun app = new AppRun();
        app.signIn("ivanov", "ivanov123");
        app.waitFor(PinCodeFragment.class);
        // At a first sign-in the intro dialog shows over the PIN screen.
        IntroDialog intro = app.waitFor(IntroDialog.class);
        ((android.view.ViewGroup) intro.getDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Idling lets the dismissal started by the tap finish before the check.
        app.idle();
        assertTrue(app.find(IntroDialog.class) == null);
        // The same client signs in again after logging out; this time no intro may appear.
        app.activity.onLogout(true, true);
        LoginFragment login = app.waitFor(LoginFragment.class);
        app.type(login, R.id.login, "ivanov");
        app.type(login, R.id.password, "ivanov123");
        app.click(login, R.id.sign_in);
        app.waitFor(PinCodeFragment.class);
        // Idling first gives any pending dialog time to be added, so the absence checked next is
        // real.
        app.idle();
        assertTrue(app.find(IntroDialog.class) == null);
    }

    @Test
    public void afterThePinLoginTheOnboardingAsksForTheLocation() {
        AppRun app = new AppRun();
        // The PIN set during sign-in is then typed in as a PIN login.
        app.typePin(app.signInSettingPin("2580"), "2580");
        app.mainPage();
        // After a PIN login, the onboarding dialog opens over the main page.
        OnBoardingDialog onboarding = app.waitFor(OnBoardingDialog.class);
        assertEquals("Разрешите доступ к местоположению", ((TextView) onboarding.requireView().findViewById(R.id.onBoardingDialogTitle)).getText().toString());
        // The dialog's button closes it and asks for the location permission.
        app.click(onboarding, R.id.onBoardingDialogButton);
        app.idle();
        assertTrue(app.find(OnBoardingDialog.class) == null);
        // The last permission request the shadow saw must include fine location.
        assertTrue(Arrays.asList(Shadows.shadowOf(app.activity).getLastRequestedPermission().requestedPermissions)
                .contains(android.Manifest.permission.ACCESS_FINE_LOCATION));
    }

    @Test
    public void aTurnOfTheScreenUnderTheLocationOnboardingKeepsTheMainPage() {
        AppRun app = new AppRun();
        app.typePin(app.signInSettingPin("2580"), "2580");
        app.mainPage();
        app.waitFor(OnBoardingDialog.class);
        // The onboarding's action is not kept when the screen turns, so it is not shown again.
        androidx.fragment.app.FragmentManager screens = app.turnTheScreen();
        // The main content frame still holds the main page after the turn.
        assertTrue(screens.findFragmentById(R.id.content_frame) instanceof MainPageFragment);
        // No onboarding dialog is among the new manager's fragments.
        assertTrue(screens.getFragments().stream().noneMatch(f -> f instanceof OnBoardingDialog));
    }

    private static String error(ChangePasswordFragment change) {
        // The error panel must be showing, so error() also fails the test when no error appears at
        // all.
        assertTrue(change.requireView().findViewById(R.id.negative_result).isShown());
        return ((TextView) change.requireView().findViewById(R.id.desc)).getText().toString();
    }
}
