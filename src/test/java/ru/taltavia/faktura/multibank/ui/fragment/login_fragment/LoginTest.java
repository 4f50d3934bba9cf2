/*
 * Drives the app's sign-in screens under Robolectric against the bank server that AppRun exposes,
 * with a fresh AppRun for every test. Each test checks where one sign-in attempt lands: the main
 * page, an error dialog on the login screen, the password change, or the PIN screen. The PIN tests
 * first sign in with a password while setting a PIN, then type a PIN. Logout goes through the
 * activity's onLogout and is judged by the session id that AbstractSession holds.
 */
package ru.taltavia.faktura.multibank.ui.fragment.login_fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.taltavia.faktura.multibank.AppRun;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.fragment.ChangePasswordFragment;
import ru.taltavia.faktura.multibank.ui.fragment.EnterModeFragment;
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PinCodeFragment;
import ru.taltavia.faktura.network.AbstractSession;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void goodPasswordReachesTheMainPage() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        // Success is judged on the server side as well: the bank must know a session under the id
        // the app now holds, not just show the page.
        assertTrue(AppRun.bankServer().bank.session(AbstractSession.getSessionId()) != null);
    }

    @Test
    public void wrongPasswordShowsTheServersErrorAndStays() {
        AppRun app = new AppRun();
        app.signIn("ivanov", "wrong");
        // The refusal is read only after the dialog has appeared, because it comes from the
        // server's answer; the expected text is the server's own message.
        app.waitUntil("an error dialog", () -> app.dialogMessage() != null);
        assertEquals("Неверный логин или пароль", app.dialogMessage());
        assertNotNull(app.find(LoginFragment.class));
        assertNull(app.find(PinCodeFragment.class));
    }

    @Test
    public void emptyPasswordIsRefusedBeforeAnyRequest() {
        AppRun app = new AppRun();
        app.signIn("ivanov", "");
        app.waitUntil("an alert", () -> app.dialogMessage() != null);
        // Here the expected message is the app's own resource string, not a server text.
        assertEquals(app.activity.getString(R.string.password_alert_hint), app.dialogMessage());
    }

    @Test
    public void temporaryPasswordLeadsToThePasswordChange() {
        AppRun app = new AppRun();
        app.signIn("petrova", "temp123");
        assertNotNull(app.waitFor(ChangePasswordFragment.class));
    }

    @Test
    public void aPinSetAfterTheFirstLoginLogsInNextTime() {
        AppRun app = new AppRun();
        // signInSettingPin returns the PIN screen, and the same PIN is typed into it; mainPage
        // must then be reached for the test to pass.
        app.typePin(app.signInSettingPin("2580"), "2580");
        app.mainPage();
    }

    @Test
    public void logoutEndsTheSessionAndShowsTheWayIn() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        app.activity.onLogout(true, true);
        app.waitFor(EnterModeFragment.class);
        // Passes when the session id is either null or empty, so both ways of clearing it count as
        // logged out.
        assertFalse(AbstractSession.getSessionId() != null && !AbstractSession.getSessionId().isEmpty());
    }

    @Test
    public void aWrongPinIsRefusedAndTheUserStaysOnThePin() {
        AppRun app = new AppRun();
        PinCodeFragment pin = app.signInSettingPin("2580");
        // A PIN other than the one that was set.
        app.typePin(pin, "1111");
        app.waitUntil("an error dialog", () -> app.dialogMessage() != null);
        assertEquals("Неверный ПИН-код", app.dialogMessage());
        assertNotNull(app.find(PinCodeFragment.class));
        assertNull(app.find(MainPageFragment.class));
    }
}
