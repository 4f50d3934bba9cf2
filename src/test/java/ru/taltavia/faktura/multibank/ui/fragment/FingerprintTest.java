/*
 * Checks sign-in by fingerprint on the PIN screen, using Robolectric's fingerprint shadow and a
 * key store provider registered in java.security.Security. Each test sets the sensor first and the
 * key store if it needs one, then builds AppRun, sets the PIN "2580" and taps the fingerprint
 * mark. The provider is removed after every test so one test's keys never reach the next. The last
 * test never installs it, so the app cannot create its key.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.hardware.fingerprint.FingerprintManager;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.standalone.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.security.Security;

import keystore.AndroidKeyStoreStandIn;
import ru.taltavia.faktura.multibank.AppRun;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.storage.IFingerprintOnDisplayInteractor;
import ru.taltavia.faktura.multibank.util.FakturaApp;

@RunWith(RobolectricTestRunner.class)
public class FingerprintTest {

    /**
     * Runs even after a failed test, so a provider left behind cannot hand the keyless test a key.
     */
    @After
    public void removeKeyStore() {
        Security.removeProvider(AndroidKeyStoreStandIn.NAME);
    }

    /** The device's key store; a fresh one for each test. */
    private static void installKeyStore() {
        // Security.addProvider leaves an installed provider of the same name in place, so the old
        // one is removed first to get an empty store.
        Security.removeProvider(AndroidKeyStoreStandIn.NAME);
        Security.addProvider(new AndroidKeyStoreStandIn());
    }

    /** The device's fingerprint sensor, with or without an enrolled finger. */
    private static ShadowFingerprintManager sensor(boolean enrolled) {
        // The shadow is taken from the application's own FingerprintManager, the one the app asks.
        // Hardware is always reported present; only enrolment varies.
        ShadowFingerprintManager sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setHasEnrolledFingerprints(enrolled);
        return sensor;
    }

    /** Sets the PIN, comes back to the PIN screen of the next login and taps its fingerprint mark. */
    private static FingerprintFragment openFingerprint(AppRun app) {
        PinCodeFragment pin = app.signInSettingPin("2580");
        // The mark must be visible before it is tapped, or the click would prove nothing.
        assertTrue(pin.requireView().findViewById(R.id.fingerprint).isShown());
        app.click(pin, R.id.fingerprint);
        return app.waitFor(FingerprintFragment.class);
    }

    @Test
    public void aMatchingFingerSignsInWithTheKeptPin() {
        installKeyStore();
        ShadowFingerprintManager sensor = sensor(true);
        AppRun app = new AppRun();
        openFingerprint(app);
        // The on-display flag is true while the fingerprint dialog is up and must turn false after
        // sign-in.
        assertTrue(KoinJavaComponent.get(IFingerprintOnDisplayInteractor.class).value());
        // The PIN kept for fingerprint sign-in must not appear in plain text anywhere in the
        // shared preferences.
        assertFalse(FakturaApp.getPrefs().getAll().toString().contains("2580"));
        sensor.authenticationSucceeds();
        // mainPage waits for the main page, so the sensor's success alone must carry the app past
        // the PIN.
        app.mainPage();
        assertNull(app.find(FingerprintFragment.class));
        assertFalse(KoinJavaComponent.get(IFingerprintOnDisplayInteractor.class).value());
    }

    @Test
    public void aFingerNotRecognisedIsToldAndStaysOnThePin() {
        installKeyStore();
        ShadowFingerprintManager sensor = sensor(true);
        AppRun app = new AppRun();
        FingerprintFragment dialog = openFingerprint(app);
        // A failed match keeps both the dialog and the PIN screen; only the hint text changes.
        sensor.authenticationFails();
        assertEquals("Отпечаток не распознан", AppRun.text(dialog, R.id.fingerprint_hint));
        assertNotNull(app.find(PinCodeFragment.class));
        assertNull(app.find(MainPageFragment.class));
    }

    @Test
    public void withoutAnEnrolledFingerNoMarkShows() {
        installKeyStore();
        sensor(false);
        AppRun app = new AppRun();
        PinCodeFragment pin = app.signInSettingPin("2580");
        // Without an enrolled finger the mark is absent from the layout, not just hidden, so
        // findViewById returns null.
        assertNull(pin.requireView().findViewById(R.id.fingerprint));
    }

    @Test
    public void withoutAKeyTheMarkHidesAndTheReasonIsTold() {
        // No installKeyStore here, so key creation fails once the fingerprint dialog opens.
        sensor(true);
        AppRun app = new AppRun();
        FingerprintFragment dialog = openFingerprint(app);
        // The reason arrives asynchronously, hence the wait before reading the dialog's message.
        app.waitUntil("the reason", () -> app.dialogMessage() != null);
        assertEquals("Не удалось создать ключ", app.dialogMessage());
        assertEquals(View.GONE, dialog.requireView().findViewById(R.id.fingerprint).getVisibility());
    }
}
