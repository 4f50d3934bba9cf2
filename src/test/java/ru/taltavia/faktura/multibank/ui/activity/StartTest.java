/*
 * Checks what the launcher shows on a first run and on a later start. A fresh run shows the
 * greetings screen. After a sign-in, a logout and the destruction of that first activity, a second
 * AppRun shows the login screen with the earlier login already filled in. Whatever carries over
 * between the two runs must therefore outlive the first activity.
 */
package ru.taltavia.faktura.multibank.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;

import ru.taltavia.faktura.multibank.AppRun;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.fragment.EnterModeFragment;
import ru.taltavia.faktura.multibank.ui.fragment.greetings_fragment.GreetingsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.login_fragment.LoginFragment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The README's start: the launcher on a first run, its screen drawn to target/start.png. */
    @Test
    public void firstRunShowsTheGreetings() throws IOException {
        AppRun app = new AppRun();
        assertNotNull(app.find(GreetingsFragment.class));
        assertNull(app.find(EnterModeFragment.class));
        app.drawScreen(new File("target/start.png"));
    }

    @Test
    public void aStartAfterTheFirstLoginShowsTheLoginScreen() {
        AppRun first = new AppRun();
        first.signInToMainPage();
        first.activity.onLogout(true, true);
        // The first activity is paused, stopped and destroyed before the second AppRun begins, so
        // the second run sees only what the app kept beyond that activity.
        first.controller.pause().stop().destroy();

        AppRun second = new AppRun();
        assertNull(second.find(GreetingsFragment.class));
        LoginFragment login = second.waitFor(LoginFragment.class);
        assertNotNull(second.find(EnterModeFragment.class));
        assertEquals("ivanov", ((TextboxControl) login.requireView().findViewById(R.id.login)).getText().toString());
    }
}
