/*
 * Registers new clients through the registration pager on the way-in screen, under Robolectric
 * against AppRun's bank server, and checks refusals for data that match no client and for a login
 * already taken. confirmCard opens the card page, types a card number and a phone, answers the SMS
 * code the bank sent and waits for the form's next answers. page finds the pager's form for one
 * mode by its analytics screen name, because several forms live as child fragments of the same
 * EnterModeFragment. Fields are filled by name through AppRun's static type.
 */
package ru.taltavia.faktura.multibank.ui.fragment.registration_mode_fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ru.taltavia.faktura.multibank.AppRun.control;
import static ru.taltavia.faktura.multibank.AppRun.type;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.taltavia.faktura.multibank.AppRun;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.dialog.ConfirmDialog;
import ru.taltavia.faktura.multibank.ui.fragment.EnterModeFragment;
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PinCodeFragment;
import ru.taltavia.faktura.multibank.ui.fragment.greetings_fragment.GreetingsFragment;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @Test
    public void aCardHolderRegistersFromTheWayInAndSignsInByHerPinNextTime() {
        AppRun app = new AppRun();
        RegistrationFormFragment form = confirmCard(app);
        type(form, "login", "novikova");
        type(form, "password", "Olga2024");
        app.click(form, R.id.btn);
        // Signed in, she takes the PIN offer; next time the PIN signs her in with her new login.
        app.typePin(app.setPinAndLogOut("1357"), "1357");
        app.mainPage();
        // finances() is also the assertion's message, so a failure prints what the main page
        // listed.
        assertTrue(app.finances(), app.finances().contains("Дебетовая карта"));
    }

    @Test
    public void dataOfNobodyAreRefused() {
        AppRun app = new AppRun();
        app.click(app.waitFor(GreetingsFragment.class), R.id.enter_button);
        app.clickText("По паспорту");
        // The passport form is found by its analytics name, not by its position in the pager.
        RegistrationFormFragment form = page(app, Analytics.SCREEN_REG_PASSPORT);
        // Her Russian passport's series and number, given as a foreign passport's.
        app.clickText("Иностранный паспорт");
        type(form, "passportSeries", "4512");
        type(form, "passportNumber", "345678");
        type(form, "phone", "9006667788");
        app.click(form, R.id.btn);
        app.waitUntil("the refusal", () -> app.dialogMessage() != null);
        // The refusal is the app's server_error_code_95 text, and the bank's SMS list is empty, so
        // no code was sent for these data.
        assertEquals(app.activity.getString(R.string.server_error_code_95), app.dialogMessage());
        assertTrue(AppRun.bankServer().bank.sms.isEmpty());
        assertNull(app.find(PinCodeFragment.class));
    }

    @Test
    public void aTakenLoginIsRefused() {
        AppRun app = new AppRun();
        RegistrationFormFragment form = confirmCard(app);
        type(form, "login", "ivanov");
        type(form, "password", "Olga2024");
        app.click(form, R.id.btn);
        app.waitUntil("the refusal", () -> app.dialogMessage() != null);
        // The login already belongs to an existing client, and the refusal names it.
        assertEquals("Логин ivanov уже занят, придумайте другой", app.dialogMessage());
        assertNull(app.find(PinCodeFragment.class));
        assertNull(app.find(MainPageFragment.class));
    }

    /** From "Войти" the card's page: the card holder's card and phone, confirmed by the code sent to her phone. */
    private static RegistrationFormFragment confirmCard(AppRun app) {
        app.click(app.waitFor(GreetingsFragment.class), R.id.enter_button);
        EnterModeFragment enter = app.waitFor(EnterModeFragment.class);
        ViewPager pager = enter.requireView().findViewById(R.id.registrationModeViewPager);
        // The card mode is the pager's current page when the way in opens, so no tab needs to be
        // tapped.
        assertEquals("По карте", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        RegistrationFormFragment form = page(app, Analytics.SCREEN_REG_CARD);
        type(form, "cardNumber", "2200001234569012");
        type(form, "phone", "9006667788");
        app.click(form, R.id.btn);
        app.waitUntil("the code to be asked for", () -> app.find(ConfirmDialog.class) != null);
        // The bank's SMS log keeps each message as the phone, a colon and the text; the ten typed
        // digits come back as +7 followed by the number.
        assertTrue(AppRun.bankServer().bank.sms.get(0).startsWith("+79006667788: "));
        app.confirmWithCode(AppRun.smsCode());
        app.waitForAnswers(form);
        control(form, "login");
        return form;
    }

    /** The registration page of this mode, its form built. */
    private static RegistrationFormFragment page(AppRun app, String mode) {
        // A one-slot array lets the lambda hand back its result, since a Java lambda may only read
        // effectively final locals.
        RegistrationFormFragment[] found = new RegistrationFormFragment[1];
        app.waitUntil(mode, () -> {
            // The child fragments are searched again on every check, because the wanted page may
            // not exist or have a view yet. A page counts only once its view exists; if several
            // match, the last one found is kept.
            for (Fragment page : app.find(EnterModeFragment.class).getChildFragmentManager().getFragments()) {
                if (page instanceof RegistrationFormFragment && page.getView() != null
                        && mode.equals(((RegistrationFormFragment) page).getAnalyticsFragmentName())) {
                    found[0] = (RegistrationFormFragment) page;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
