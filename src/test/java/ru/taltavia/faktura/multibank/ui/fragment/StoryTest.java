/*
 * Robolectric tests that sign in through AppRun, open a story from the main page's row and drive
 * its StoryFragment with clicks on the skip, reverse and close views. They also advance the main
 * looper's clock by hand so a frame runs out its time. Every tap is followed by an idle, so the
 * story's views show the click's result before their texts are read. reports() filters the
 * user-activity requests the test bank server received by their actionCode. Those requests arrive
 * separately, so the assertions wait for counts and sort frame numbers rather than trusting
 * arrival order.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.taltavia.faktura.multibank.AppRun;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment.StoryAdapter;
import ru.taltavia.faktura.multibank.ui.fragment.stories_fragment.StoryFragment;

/**
 * A story of the main page's row plays its frames one after another (a tap on the right half
 * skips a frame, on the left half goes back one, a frame that ran its time moves on); the bank
 * gets a report for each frame viewed and for the tapped button, whose link opens its screen; a
 * story viewed is marked on the row.
 */
@RunWith(RobolectricTestRunner.class)
public class StoryTest {

    @Test
    public void aStoryMovesThroughItsFramesAndItsButtonOpensItsScreen() {
        AppRun app = new AppRun();
        StoryFragment story = openStory(app, "Кешбэк до 10%");
        // The first frame shows only a title and a text; the second frame adds the button's text.
        assertEquals("Кешбэк до 10% | Выбирайте категории каждый месяц и получайте кешбэк бонусами. | ", AppRun.shownTexts(story.requireView()));

        tap(app, story, R.id.skip);
        assertEquals("Скидки партнёров | Ещё до 15% у партнёров банка при оплате картой. | Смотреть скидки | ",
                AppRun.shownTexts(story.requireView()));
        tap(app, story, R.id.reverse);
        // Only the start is compared, which is enough to tell which frame is playing after the
        // reverse tap.
        assertTrue(AppRun.shownTexts(story.requireView()).startsWith("Кешбэк до 10% | "));
        // A frame shows for five seconds, then the next one plays.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertTrue(AppRun.shownTexts(story.requireView()).startsWith("Скидки партнёров | "));

        app.clickText("Смотреть скидки");
        app.waitFor(DiscountsFragment.class);
        // Each report goes in its own request: they may reach the bank in any order.
        app.waitUntil("the reports", () -> reports("story_button_click").size() == 1 && reports("story_view").size() == 4);
        assertEquals("https://lp.bankapp.example/linksPage/CardSales", reports("story_button_click").get(0).get("buttonURL"));
        List<String> frames = new ArrayList<>();
        for (Map<String, String> report : reports("story_view")) {
            assertEquals("Кешбэк до 10%", report.get("storyTitle"));
            assertEquals("3", report.get("frameTotal"));
            frames.add(report.get("frameNumber"));
        }
        // Worked count: frame 1 is viewed on opening and again after reverse, and frame 2 after
        // skip and again after the timeout, giving four views. sort(null) uses natural String
        // order, which is numeric order for these one-digit numbers.
        frames.sort(null);
        assertEquals("[1, 1, 2, 2]", frames.toString());
    }

    @Test
    public void aStoryClosedWithTheCrossIsReportedAndMarkedViewed() {
        AppRun app = new AppRun();
        StoryFragment story = openStory(app, "Кешбэк до 10%");
        // The cross is tapped while the first frame plays, so the close report carries frame
        // number 1.
        tap(app, story, R.id.closeButton);
        MainPageFragment page = app.waitFor(MainPageFragment.class);
        app.waitUntil("the close report", () -> reports("story_close").size() == 1);
        assertEquals("1", reports("story_close").get(0).get("frameNumber"));
        RecyclerView row = page.requireView().findViewById(R.id.stories_list);
        // Idling lets the row rebind after the story closes, so the marker reflects the new read
        // state.
        app.idle();
        // Position 0 is the story just viewed, so its marker is hidden; position 1 was not opened
        // and keeps its marker.
        assertEquals(View.GONE, row.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.story_marker).getVisibility());
        assertEquals(View.VISIBLE, row.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.story_marker).getVisibility());
        StoryAdapter adapter = (StoryAdapter) row.getAdapter();
        assertTrue(adapter.getItems().get(0).isRead());
        assertFalse(adapter.getItems().get(1).isRead());
    }

    /** Signs in and taps the story on the main page's row; its frames then run on the clock the test moves. */
    private static StoryFragment openStory(AppRun app, String title) {
        app.signInToMainPage();
        // The choreographer is paused before the story opens, so the first frame's timer already
        // starts under the test's clock.
        ShadowChoreographer.setPaused(true);
        app.clickText(title);
        // The fragment can be found before it is resumed; its views and timer are needed before
        // any text is read.
        app.waitUntil("the story playing", () -> app.find(StoryFragment.class) != null && app.find(StoryFragment.class).isResumed());
        app.idle();
        return app.find(StoryFragment.class);
    }

    private static void tap(AppRun app, StoryFragment story, int id) {
        // performClick runs the view's listener directly, and the following idle runs the work it
        // posted.
        story.requireView().findViewById(id).performClick();
        app.idle();
    }

    private static List<Map<String, String>> reports(String event) {
        List<Map<String, String>> found = new ArrayList<>();
        // Reports are kept in arrival order; an event that was never sent yields an empty list
        // rather than an error.
        for (Map<String, String> report : AppRun.bankServer().bank.reports) {
            if ("json/processUserActivityRequest".equals(report.get("action")) && event.equals(report.get("actionCode"))) {
                found.add(report);
            }
        }
        return found;
    }
}
