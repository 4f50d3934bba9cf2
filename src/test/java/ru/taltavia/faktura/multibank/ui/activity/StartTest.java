package ru.taltavia.faktura.multibank.ui.activity;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ru.taltavia.faktura.multibank.ui.fragment.greetings_fragment.GreetingsFragment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunShowsGreetings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        StringBuilder shown = new StringBuilder();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            shown.append(f.getClass().getName()).append(' ');
        }
        System.out.println("SHOWN: " + shown);
        assertTrue(shown.toString(), shown.toString().contains(GreetingsFragment.class.getName()));
    }
}
