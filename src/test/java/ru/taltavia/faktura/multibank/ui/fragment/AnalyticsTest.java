/*
 * Signs a client in, drives the app to a point that sends an analytics report, then searches the
 * bank server's collected reports for the first one with a given action and action code. The
 * report helper waits until that entry exists and then fetches it again with find, so each test
 * reads the map the bank recorded: field names mapped to string values. The tests then compare the
 * client-specific fields with the values of the signed-in client.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import ru.taltavia.faktura.multibank.AppRun;

/**
 * The app's reports reach the bank (stubs/bankserver/Reports.java) with the fields the code fills:
 * FReport's events through json/actionUserLog, a story's view through
 * json/processUserActivityRequest. Firebase Analytics beside them is a host.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void anEventReachesTheBankWithTheClientsFields() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        // Handing the activity a view intent for the app's own link, as if it came from outside,
        // makes the app follow a deep link, and that is what logs the go_to_deep_link_from_url
        // code.
        app.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://lp.bankapp.example/linksPage/exchangeRates")));
        Map<String, String> report = report(app, "json/actionUserLog", "go_to_deep_link_from_url");
        assertEquals("R1001", report.get("regNumber"));
        assertEquals("1001", report.get("absClientId"));
        assertEquals("0", report.get("applicationCode"));
        // Only the start of the date is fixed: two digits, two digits and four digits, separated
        // by dots. Anything after that is left free, because the value depends on when the test
        // runs.
        assertTrue(report.toString(), report.get("date").matches("\\d\\d\\.\\d\\d\\.\\d{4}.*"));
    }

    @Test
    public void aStoryViewedIsReportedWithItsPlaceAmongTheStories() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        app.clickText("Вклад на год");
        Map<String, String> report = report(app, "json/processUserActivityRequest", "story_view");
        assertEquals("Вклад на год", report.get("storyTitle"));
        // storyNumber and storyTotal both being "2" means the tapped story is the second of two.
        // The frame fields describe the first of one frame.
        assertEquals("2", report.get("storyNumber"));
        assertEquals("2", report.get("storyTotal"));
        assertEquals("1", report.get("frameNumber"));
        assertEquals("1", report.get("frameTotal"));
        assertEquals("R1001", report.get("regNumber"));
        assertEquals("1001", report.get("absClientId"));
        assertEquals("1001", report.get("userID"));
    }

    /** The first report of the action with this action code that the bank got. */
    private static Map<String, String> report(AppRun app, String action, String actionCode) {
        // Waiting first means a report the bank has not yet received does not come back as null.
        // The second find returns the same first match, because the list is scanned from its start
        // each time.
        app.waitUntil(actionCode + " at the bank", () -> find(action, actionCode) != null);
        return find(action, actionCode);
    }

    private static Map<String, String> find(String action, String actionCode) {
        // Scans in list order and returns the first match, so if the same action code is reported
        // twice, the earliest report wins. Null means none has arrived.
        for (Map<String, String> report : AppRun.bankServer().bank.reports) {
            if (action.equals(report.get("action")) && actionCode.equals(report.get("actionCode"))) {
                return report;
            }
        }
        return null;
    }
}
