/*
 * Checks the main page's notices, recent operations and stories by signing in through AppRun and
 * reading view texts, then following each tap to the screen it opens. openNotices taps the first
 * notice card to list every notice, and clickNotice scrolls that list to a position and clicks the
 * laid-out row; openNotice wraps both in a fresh AppRun for the one-line tests. Positions follow
 * the order asserted in the first test: 0 the loan payment, 1 the documents, 2 the credit
 * application. One test empties the client's data on the server before sign-in so that no notice
 * appears.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import bankserver.Bank;
import ru.taltavia.faktura.multibank.AppRun;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment.StoryAdapter;
import ru.taltavia.faktura.multibank.ui.fragment.operations_fragment.OperationsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment.DocumentsForSignFragment;
import ru.taltavia.faktura.multibank.ui.fragment.stories_fragment.StoriesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.stories_fragment.StoryFragment;

/**
 * The main page's blocks besides the products: the notices of what the bank has for the client
 * (a loan payment due, documents to sign, a credit application, unpaid charges), the recent
 * operations with the ways into the history and PFM, and the stories row; each tap opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPageBlocksTest {

    @Test
    public void theNoticesShowTheLoanPaymentFirstAndListEveryNoticeOnATap() {
        AppRun app = new AppRun();
        MainPageFragment page = app.signInToMainPage();
        String first = AppRun.shownTexts(page.requireView().findViewById(R.id.constrain_notice_start));
        // A regex is used because the payment's due day and month depend on the bank's data, not
        // on a fixed text.
        assertTrue(first, first.matches("Платёж \\d\\d\\.\\d\\d \\| Потребительский кредит \\| 12 500 ₽ \\| "));
        String notices = openNotices(app, page);
        // The expanded list starts with the close control, puts a dot after the payment date, and
        // shows a discount deadline with a four-digit year on the last fine.
        assertTrue(notices, notices.matches("Закрыть \\| Платёж \\d\\d\\.\\d\\d\\. \\| Потребительский кредит \\| 12 500 ₽ \\| \n"
                + "Документы на подпись \\| 1 \\| \n"
                + "Заявка одобрена \\| Заявка на кредит \\| \n"
                + "Налоги \\| Иванов Иван Иванович \\| 2 300 ₽ \\| \n"
                + "Штрафы \\| Иванов Иван Иванович \\| 1 500 ₽ \\| \n"
                + "Штрафы \\| Иванов Иван Иванович \\| Скидка до \\d\\d\\.\\d\\d\\.\\d{4} \\| 500 ₽ \\| \n"));
    }

    @Test
    public void aLoanPaymentNoticeOpensThePaymentOfItsLoan() {
        AppRun app = new AppRun();
        MainPageFragment page = app.signInToMainPage();
        openNotices(app, page);
        // Position 0 is the loan payment, first in the asserted order.
        clickNotice(app, page, 0);
        PayLoanFragment payment = app.waitFor(PayLoanFragment.class);
        assertNotNull(payment);
    }

    @Test
    public void theDocumentsNoticeOpensTheDocumentsToSign() {
        assertNotNull(openNotice(1, DocumentsForSignFragment.class));
    }

    @Test
    public void theCreditApplicationNoticeOpensTheApplications() {
        assertNotNull(openNotice(2, CreditApplicationsFragment.class));
    }

    @Test
    public void withNothingPendingNoNoticeShows() {
        AppRun app = new AppRun();
        // The client's loans, documents, subscriptions and main-page application are cleared on
        // the server before sign-in, so the main page's first load finds nothing pending.
        Bank.Client client = AppRun.bankServer().bank.clients.get("ivanov");
        client.loans = new JsonArray();
        client.docsToSign = new JsonArray();
        client.subscriptions = null;
        client.creditApplicationOnMain = null;
        MainPageFragment page = app.signInToMainPage();
        // isShown is false when the view or any ancestor is not visible, so both the first card
        // and the list count as hidden.
        assertFalse(page.requireView().findViewById(R.id.constrain_notice_start).isShown());
        assertFalse(page.requireView().findViewById(R.id.recycler_notice).isShown());
    }

    @Test
    public void theRecentOperationsShowTheNewestAndLeadToTheirDetailTheHistoryAndPfm() {
        AppRun app = new AppRun();
        MainPageFragment page = app.signInToMainPage();
        // Only the two newest operations are on the main page, each with amount, description and
        // category.
        assertEquals("-2 400 ₽ | Оплата услуг ЖКХ | ЖКХ | \n-600 ₽ | Оплата мобильной связи | Связь | \n",
                AppRun.listTexts(page.requireView().findViewById(R.id.recent_operation_list)));
        app.clickText("Оплата мобильной связи");
        PfmOperationDetailFragment detail = app.waitFor(PfmOperationDetailFragment.class);
        app.waitForAnswers(detail);
        assertTrue(AppRun.shownTexts(detail.requireView()).startsWith("Оплата мобильной связи | -600 ₽ | "));

        // After each back the main page is looked up again through app.mainPage() rather than
        // reusing `page`.
        app.activity.onBackPressed();
        app.click(app.mainPage(), R.id.history_header_all);
        assertNotNull(app.waitFor(OperationsFragment.class));
        app.activity.onBackPressed();
        app.click(app.mainPage(), R.id.search_button);
        assertNotNull(app.waitFor(PfmSearchFragment.class));
        app.activity.onBackPressed();
        app.click(app.mainPage(), R.id.pfm);
        assertNotNull(app.waitFor(PfmFragment.class));
    }

    @Test
    public void theStoriesRowShowsTheBanksStoriesAndOpensOne() {
        AppRun app = new AppRun();
        MainPageFragment page = app.signInToMainPage();
        RecyclerView stories = page.requireView().findViewById(R.id.stories_list);
        assertEquals("Кешбэк до 10% | \nВклад на год | \n", AppRun.listTexts(stories));
        // Here a story's frames play out at once (the looper's clock runs animations to their end),
        // so what the story screen showed is taken as it opens.
        List<String> opened = new ArrayList<>();
        // Passing true also reports fragments in child fragment managers, so a story inside the
        // stories screen is recorded too.
        app.activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment fragment) {
                if (fragment instanceof StoriesFragment || fragment instanceof StoryFragment) {
                    opened.add(fragment.getClass().getSimpleName() + ": " + AppRun.boundTexts(fragment.requireView()));
                }
            }
        }, true);
        app.clickText("Вклад на год");
        // More than one entry means the stories screen and at least one story resumed.
        app.waitUntil("the story", () -> opened.size() > 1);
        // The stories screen resumes first; only its class name is compared, since its texts are
        // not fixed.
        assertEquals("StoriesFragment", opened.get(0).substring(0, opened.get(0).indexOf(':')));
        assertTrue(opened.toString(), opened.contains("StoryFragment: Вклад на год | Ставка 12,5% годовых при открытии в приложении. | "));
        // The story played is the one tapped: back on the main page it is marked read.
        app.waitFor(MainPageFragment.class);
        StoryAdapter adapter = (StoryAdapter) stories.getAdapter();
        // Only the tapped second story is marked read; the first stays unread.
        assertFalse(adapter.getItems().get(0).isRead());
        assertTrue(adapter.getItems().get(1).isRead());
    }

    /** Taps the first notice card so the notices are listed, and gives the list's texts. */
    private static String openNotices(AppRun app, MainPageFragment page) {
        app.click(page, R.id.card_first);
        RecyclerView list = page.requireView().findViewById(R.id.recycler_notice);
        // Tapping the first card must have made the notice list visible before its texts are read.
        assertEquals(View.VISIBLE, list.getVisibility());
        return AppRun.listTexts(list);
    }

    private static void clickNotice(AppRun app, MainPageFragment page, int position) {
        RecyclerView list = page.requireView().findViewById(R.id.recycler_notice);
        // Rows off screen have no holder until laid out, so the list is scrolled and the test
        // waits for the holder before clicking it.
        list.scrollToPosition(position);
        app.waitUntil("notice " + position + " laid out", () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static <T extends Fragment> T openNotice(int position, Class<T> screen) {
        AppRun app = new AppRun();
        MainPageFragment page = app.signInToMainPage();
        openNotices(app, page);
        clickNotice(app, page, position);
        // Each call uses its own AppRun, so these tests share no app state.
        return app.waitFor(screen);
    }
}
