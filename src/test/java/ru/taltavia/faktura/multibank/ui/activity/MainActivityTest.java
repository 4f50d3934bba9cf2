/*
 * Drives the main activity through a sign-in with AppRun and checks which bottom bar shows. The
 * auth bar shows before login and the five-tab bottom navigation after it. Each tab is then tapped
 * in turn and the test waits for its root fragment. The last tap returns to the main tab, and that
 * tab must then be the bar's selected item. The tap helper idles the app after every click, so the
 * fragment transaction has run before waitFor looks for the fragment.
 */
package ru.taltavia.faktura.multibank.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.taltavia.faktura.multibank.AppRun;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.fragment.ChatFragment;
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.MoreFragment;
import ru.taltavia.faktura.multibank.ui.fragment.operations_fragment.OperationsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragment;

/** The frame every screen shows in: the bottom bars of the way in and of a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void afterLoginTheBottomBarShowsAndEachTabOpensItsRootScreen() {
        AppRun app = new AppRun();
        BottomNavigationView bar = app.activity.findViewById(R.id.bottom_navigation);
        assertEquals(View.VISIBLE, app.activity.findViewById(R.id.auth_navigation).getVisibility());
        app.signInToMainPage();
        assertEquals(View.GONE, app.activity.findViewById(R.id.auth_navigation).getVisibility());
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Counts menu items marked visible rather than child views, so a tab hidden through its
        // menu item brings this below five.
        assertEquals(5, visibleTabs(bar));

        tap(app, R.id.nav_operations);
        assertNotNull(app.waitFor(OperationsFragment.class));
        tap(app, R.id.nav_payments);
        assertNotNull(app.waitFor(PaymentsWithTemplatesFragment.class));
        tap(app, R.id.nav_chat);
        assertNotNull(app.waitFor(ChatFragment.class));
        tap(app, R.id.nav_more);
        assertNotNull(app.waitFor(MoreFragment.class));
        assertEquals(View.VISIBLE, bar.getVisibility());
        tap(app, R.id.nav_main);
        assertNotNull(app.waitFor(MainPageFragment.class));
        assertEquals(R.id.nav_main, bar.getSelectedItemId());
    }

    private static void tap(AppRun app, int item) {
        View tab = app.activity.findViewById(item);
        // Checked before the click because performClick runs the listener even on a hidden view,
        // which would hide a tab missing from the bar.
        assertEquals(View.VISIBLE, tab.getVisibility());
        tab.performClick();
        app.idle();
    }

    private static int visibleTabs(BottomNavigationView bar) {
        int count = 0;
        for (int i = 0; i < bar.getMenu().size(); i++) {
            // Adds one per visible item; the menu is read again on each pass rather than kept.
            count += bar.getMenu().getItem(i).isVisible() ? 1 : 0;
        }
        return count;
    }
}
