/*
 * Robolectric tests drive the app through AppRun against an in-process bank server and check the
 * card loyalty screens. They compare the texts that lists show and, in several tests, the client
 * record that the server holds. Most tests begin in openBonusesWith, which signs the test client
 * in, finds the bonus card on the main page and opens its bonuses. Its Runnable lets a test alter
 * the server's data between the card page and the bonuses request. Expected dates are built from
 * today's date with DATE, so the assertions don't depend on the day the suite runs.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import ru.taltavia.faktura.multibank.AppRun;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment.LoyaltyBonusesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment.LoyaltyCategoriesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment.LoyaltyFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.CardDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.profile_fragment.ProfileFragment;
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.personal_cabinet_loyalty.PersonalCabinetLoyaltyWebViewFragment;

/**
 * The card loyalty programme of a client whose card takes part in it (sidorov): the bonuses page
 * from the card's page with the balances, the bonus category and the programme's pages, choosing
 * and changing the category, the bonus operations, the loyalty cabinet; and inviting a friend from
 * the profile.
 */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyTest {

    /**
     * Two-digit day and month and a four-digit year, separated by dots. Every expected date below
     * is formatted with it.
     */
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy");

    @Test
    public void aChosenBonusCategoryShowsAsActiveOnTheBonusesPage() {
        AppRun app = new AppRun();
        LoyaltyFragment loyalty = openBonuses(app);
        LoyaltyBonusesFragment bonuses = app.waitFor(LoyaltyBonusesFragment.class);
        // The bonuses list fills only after the server answers, so the test waits for a row near
        // its end before comparing the whole list.
        app.waitUntil("the programme's pages", () -> actions(bonuses).contains("Информация"));
        // Only the start is checked: the card header, both balances and the two tab labels, joined
        // with " | " by shownTexts.
        assertTrue(AppRun.shownTexts(loyalty.requireView()).startsWith(
                "Бонусы по карте | Накоплено бонусов | 1 520 ₽ | Доступно при оплате: | 1 200 ₽ | Бонусы | Операции | "));
        // Each list row ends with " | \n" in listTexts output, so the expected string holds one
        // row per line and blank headings still count as rows.
        assertEquals("Категория бонусов | Выберите категорию | \n"
                + "Выберите категорию платежа | \n"
                + "Информация | Личный кабинет программы | \n"
                + "Правила программы | \n"
                + "Бонусы начисляются за покупки по карте | \n", actions(bonuses));

        app.clickText("Выберите категорию");
        LoyaltyCategoriesFragment categories = app.waitFor(LoyaltyCategoriesFragment.class);
        app.waitUntil("the categories", () -> categories(categories).contains("Такси"));
        assertEquals("Выберите 1 категорию и получайте больше бонусных баллов | \n"
                + "Кафе и рестораны | 5% бонусами за покупки в кафе и ресторанах | \n"
                + "Такси | 7% бонусами за поездки на такси | \n"
                + "Аптеки | 5% бонусами за покупки в аптеках | \n", categories(categories));
        app.clickText("Такси");
        // Picking a category redraws the same categories fragment with an "Активная категория"
        // heading, so the reference taken earlier stays usable.
        app.waitUntil("the active category", () -> categories(categories).startsWith("Активная категория"));
        // The active period starts on the first of the current month: on the 17th of any month,
        // withDayOfMonth(1) gives the 1st of that month.
        assertEquals("Активная категория | \n"
                + "Такси | с " + LocalDate.now().withDayOfMonth(1).format(DATE) + " | \n"
                + "Вы можете изменить активированную категорию, выбрав новую | \n"
                + "Кафе и рестораны | 5% бонусами за покупки в кафе и ресторанах | \n"
                + "Аптеки | 5% бонусами за покупки в аптеках | \n", categories(categories));
        // The server's stored JSON array shows that the choice reached the bank as TAXI, not only
        // the screen.
        assertEquals("[\"TAXI\"]", sidorovsLoyalty().get("activeCategories").toString());

        // Next time the bonuses page shows the category chosen.
        app.activity.onBackPressed();
        // The bonuses page is looked up again after going back rather than reusing the earlier
        // reference.
        LoyaltyBonusesFragment again = app.waitFor(LoyaltyBonusesFragment.class);
        app.waitUntil("the active category", () -> actions(again).startsWith("Категория бонусов | Такси | \n"));
    }

    @Test
    public void theBonusesPageComesBackWhenTheScreenTurns() {
        AppRun app = new AppRun();
        openBonuses(app);
        LoyaltyBonusesFragment before = app.waitFor(LoyaltyBonusesFragment.class);
        app.waitUntil("the programme's pages", () -> actions(before).contains("Информация"));

        // Turning the screen recreates the activity, so LoyaltyFragment is read afresh from
        // content_frame of the returned fragment manager.
        LoyaltyFragment loyalty = (LoyaltyFragment) app.turnTheScreen().findFragmentById(R.id.content_frame);
        // ViewPager2 tags its pages "f" and their position.
        LoyaltyBonusesFragment bonuses = (LoyaltyBonusesFragment) loyalty.getChildFragmentManager().findFragmentByTag("f0");
        app.waitUntil("the programme's pages", () -> actions(bonuses).contains("Информация"));
        // The balances must reappear on the recreated screen without going through the card page
        // again.
        assertTrue(AppRun.shownTexts(loyalty.requireView()).startsWith(
                "Бонусы по карте | Накоплено бонусов | 1 520 ₽ | Доступно при оплате: | 1 200 ₽ | "));
    }

    @Test
    public void anotherCategoryReplacesTheActiveOneNextMonthAndNoFurtherChangeIsTaken() {
        AppRun app = new AppRun();
        openBonuses(app);
        LoyaltyBonusesFragment bonuses = app.waitFor(LoyaltyBonusesFragment.class);
        app.waitUntil("the programme's pages", () -> actions(bonuses).contains("Информация"));
        app.clickText("Выберите категорию");
        LoyaltyCategoriesFragment categories = app.waitFor(LoyaltyCategoriesFragment.class);
        app.waitUntil("the categories", () -> categories(categories).contains("Такси"));
        app.clickText("Такси");
        app.waitUntil("the active category", () -> categories(categories).startsWith("Активная категория"));
        app.clickText("Аптеки");
        app.waitUntil("the changed category", () -> categories(categories).contains("Измененная категория"));
        // The new category takes effect on the first of the next month. Setting the day to 1
        // before plusMonths avoids clamping on the 31st, and December rolls over to January of the
        // next year.
        assertEquals("Активная категория | \n"
                + "Такси | с " + LocalDate.now().withDayOfMonth(1).format(DATE) + " | \n"
                + "Измененная категория | \n"
                + "Аптеки | с " + LocalDate.now().withDayOfMonth(1).plusMonths(1).format(DATE) + " | \n"
                + "Вы можете изменить активированную категорию, выбрав новую | \n"
                + "Кафе и рестораны | 5% бонусами за покупки в кафе и ресторанах | \n", categories(categories));

        // One category at a time: a second change this month is refused.
        app.clickText("Кафе и рестораны");
        app.waitUntil("the refusal", () -> app.dialogMessage() != null);
        // The refusal arrives as a dialog, so the test waits for dialogMessage to be non-null
        // before comparing it.
        assertEquals("Категорию можно сменить только один раз в месяц", app.dialogMessage());
        // changedCategories still holds only PHARMACY, so the refused click left the server's
        // record unchanged.
        assertEquals("[\"PHARMACY\"]", sidorovsLoyalty().get("changedCategories").toString());
    }

    @Test
    public void theOperationsTabListsTheBonusesAccruedAndSpent() {
        AppRun app = new AppRun();
        openBonuses(app);
        app.clickText("Операции");
        BonusOperationsFragment operations = app.waitFor(BonusOperationsFragment.class);
        // waitForAnswers lets the operations request finish before the list's adapter is read.
        app.waitForAnswers(operations);
        RecyclerView list = operations.requireView().findViewById(R.id.content);
        app.waitUntil("the operations", () -> list.getAdapter() != null);
        // The expected operations are dated 4, 9 and 20 days before today and listed newest first,
        // each under its own date heading.
        String[] days = {date(4), date(9), date(20)};
        assertEquals("Начисления и списания бонусов | \n"
                + "Операции по карте | \n"
                + days[0] + " | \n"
                + "-320 ₽ | Оплата покупки бонусами | " + days[0] + " | \n"
                + days[1] + " | \n"
                + "1 360 ₽ | Бонусы за покупки | " + days[1] + " | \n"
                + days[2] + " | \n"
                + "480 ₽ | Бонусы за покупки в категории «Кафе и рестораны» | " + days[2] + " | \n", AppRun.listTexts(list));
    }

    @Test
    public void aClientOutOfTheProgrammeIsToldSo() {
        AppRun app = new AppRun();
        // Clearing the client's loyalty record after the card page opens makes the bonuses request
        // find no programme membership.
        LoyaltyFragment loyalty = openBonusesWith(app, () -> sidorov().loyalty = null);
        app.waitUntil("the refusal", () -> app.dialogMessage() != null);
        assertEquals("Вы не участвуете в этой программе лояльности", app.dialogMessage());
        // The loyalty fragment is still opened; the refusal appears as a dialog over it.
        assertNotNull(loyalty);
    }

    @Test
    public void theBonusCategoriesLinkOpensTheCategoriesOfTheBonusCard() {
        AppRun app = new AppRun();
        signIn(app);
        // The deep link is handed straight to the activity after sign-in, skipping the card page,
        // and must still reach the bonus card's categories.
        app.activity.doAction(new Intent(Intent.ACTION_VIEW, Uri.parse("https://lp.bank/linksPage/bonusCategories")));
        LoyaltyCategoriesFragment categories = app.waitFor(LoyaltyCategoriesFragment.class);
        app.waitUntil("the categories", () -> categories(categories).contains("Такси"));
        app.clickText("Кафе и рестораны");
        app.waitUntil("the active category", () -> categories(categories).startsWith("Активная категория | \nКафе и рестораны"));
        assertEquals("[\"CAFE\"]", sidorovsLoyalty().get("activeCategories").toString());
    }

    @Test
    public void theProgrammesPagesOpenInTheLoyaltyCabinetWhichHandsDocumentsToAViewer() {
        AppRun app = new AppRun();
        openBonuses(app);
        LoyaltyBonusesFragment bonuses = app.waitFor(LoyaltyBonusesFragment.class);
        app.waitUntil("the programme's pages", () -> actions(bonuses).contains("Информация"));
        app.clickText("Личный кабинет программы");
        PersonalCabinetLoyaltyWebViewFragment cabinet = app.waitFor(PersonalCabinetLoyaltyWebViewFragment.class);
        WebView web = (WebView) cabinet.requireView();
        // Shadow WebView records loaded URLs, so the cabinet's start address can be checked
        // without any network.
        assertEquals("https://lp.bank/loyalty/cabinet", shadowOf(web).getLastLoadedUrl());

        // A page of the cabinet goes on inside it; a document it links to opens in a viewer.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://lp.bank/loyalty/cabinet/history"));
        assertEquals("https://lp.bank/loyalty/cabinet/history", shadowOf(web).getLastLoadedUrl());
        // Both links return true from shouldOverrideUrlLoading; the asserts that follow tell them
        // apart by where each one went.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://lp.bank/loyalty/rules.pdf"));
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("https://lp.bank/loyalty/rules.pdf", viewer.getDataString());
        // The last loaded URL is still the history page, so the document was not loaded inside the
        // WebView.
        assertEquals("https://lp.bank/loyalty/cabinet/history", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void anInvitationToAFriendCarriesTheBanksReferralLink() {
        AppRun app = new AppRun();
        MainPageFragment page = app.signInToMainPage();
        app.click(page, R.id.profileOrBackButton);
        // ProfileTest's entry helper reaches the "Пригласить друга" item of the profile list.
        ru.taltavia.faktura.multibank.ui.fragment.profile_fragment.ProfileTest.entry(app, "Пригласить друга");
        InviteFriendFragment invite = app.waitFor(InviteFriendFragment.class);
        // shownTexts joins view texts with " | ", so stripping the separators leaves the link as
        // one string.
        assertEquals("https://lp.bank/invite?ref=multibank", AppRun.shownTexts(invite.requireView().findViewById(R.id.invite_link)).replace(" | ", ""));
        app.click(invite, R.id.invite_share);
        // Sharing starts a chooser; the actual ACTION_SEND intent travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is a fixed phrase followed by the same referral link that the screen
        // shows.
        assertEquals("Присоединяйся к моему банку: https://lp.bank/invite?ref=multibank", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theReferralLinkOpensTheInvitation() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        app.activity.doAction(new Intent(Intent.ACTION_VIEW, Uri.parse("https://lp.bank/linksPage/referal")));
        InviteFriendFragment invite = app.waitFor(InviteFriendFragment.class);
        app.click(invite, R.id.invite_copy);
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // Copying places the link as the first item of the primary clip.
        assertEquals("https://lp.bank/invite?ref=multibank", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aBankWithoutAReferralLinkOffersNoInvitation() {
        AppRun app = new AppRun();
        // The referral link is removed from the bank's settings before sign-in, so the app reads
        // bank info without it.
        AppRun.bankServer().bank.bankInfo.getAsJsonObject("settings").remove("referrerHyperlink");
        MainPageFragment page = app.signInToMainPage();
        app.click(page, R.id.profileOrBackButton);
        ProfileFragment profile = app.waitFor(ProfileFragment.class);
        String items = AppRun.listTexts(profile.requireView().findViewById(R.id.recycler_profile));
        // The list text is passed as the failure message so a mismatch shows what the profile
        // actually listed.
        assertTrue(items, items.contains("Настройки") && !items.contains("Пригласить друга"));
        app.activity.doAction(new Intent(Intent.ACTION_VIEW, Uri.parse("https://lp.bank/linksPage/referal")));
        // With no referral link, the same deep link leads to the error screen and no invitation
        // fragment exists.
        assertNotNull(app.waitFor(DeepLinkErrorFragment.class));
        assertEquals(null, app.find(InviteFriendFragment.class));
    }

    private static LoyaltyFragment openBonuses(AppRun app) {
        // No-op change: the bank's data stays as the server holds it.
        return openBonusesWith(app, () -> { });
    }

    private static MainPageFragment signIn(AppRun app) {
        app.signIn("sidorov", "sidorov123");
        // PIN setup appears after sign-in; cancelling it lands on the main page.
        app.click(app.waitFor(PinCodeFragment.class), R.id.pin_code_cancel);
        return app.mainPage();
    }

    /**
     * Signs sidorov in, opens his bonus card's page from the main page and, after the bank's change
     * (if any), its bonuses.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static LoyaltyFragment openBonusesWith(AppRun app, Runnable bankChange) {
        MainPageFragment page = signIn(app);
        RecyclerView list = page.requireView().findViewById(R.id.finances_list);
        RecyclerView.Adapter adapter = list.getAdapter();
        // Each row is created and bound by hand instead of read from the list's children, so rows
        // that were never laid out are still checked.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (AppRun.boundTexts(holder.itemView).startsWith("Карта «Кешбэк» | ")) {
                // Only the first row starting with the bonus card's title is clicked; later
                // matches are ignored.
                holder.itemView.performClick();
                // Idling the main looper runs the tasks the click posted, so navigation to the
                // card page can happen before waitFor.
                ShadowLooper.idleMainLooper();
                app.waitFor(CardDetailFragment.class);
                // The change runs after the card page is up and before the bonuses click, so the
                // loyalty request sees it.
                bankChange.run();
                app.clickText("Бонусы по карте");
                return app.waitFor(LoyaltyFragment.class);
            }
        }
        // fail throws AssertionError; the return below exists only because Java requires every
        // path to return a value.
        fail("no bonus card on the main page");
        return null;
    }

    /**
     * date(4) is four days before today in DATE format, matching how the operations list shows its
     * dates.
     */
    private static String date(int daysAgo) {
        return LocalDate.now().minusDays(daysAgo).format(DATE);
    }

    private static String actions(LoyaltyBonusesFragment bonuses) {
        // Reads the bonuses page's "recycler" list, so the fragment's view must already exist.
        return AppRun.listTexts(bonuses.requireView().findViewById(R.id.recycler));
    }

    private static String categories(LoyaltyCategoriesFragment categories) {
        // Same list id as on the bonuses page, but inside the categories fragment's own view.
        return AppRun.listTexts(categories.requireView().findViewById(R.id.recycler));
    }

    private static com.google.gson.JsonObject sidorovsLoyalty() {
        // The server's own JsonObject for the client, so reads reflect what app requests changed.
        return sidorov().loyalty;
    }

    private static bankserver.Bank.Client sidorov() {
        // Clients are keyed by login in the server's map.
        return AppRun.bankServer().bank.clients.get("sidorov");
    }
}
