/*
 * Signs a client in, skips the PIN screen, opens the main page and waits for the banners
 * fragment's answers before reading the banner texts. One test follows a bank banner through its
 * pages until the last button starts a view intent, then hands that intent back to the activity to
 * check that it lands on the deposit products. The other two work on the first document the bank
 * server keeps for a client: opening it as a banner marks it read at the bank, and marking it
 * answered beforehand keeps it out of the banners.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bankserver.Bank;
import ru.taltavia.faktura.multibank.AppRun;
import ru.taltavia.faktura.multibank.R;

/**
 * The main page's banners: the bank's banners (json/bannerList) open their pages, whose last
 * button follows the banner's link into the app's screen; the bank's offers to the client
 * (json/getFirstOffers) open as documents and are read (json/freeDocIsRead).
 */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    @Test
    public void aBannersPagesLeadToTheScreenOfItsLink() {
        AppRun app = new AppRun();
        BannersFragment banners = banners(app, "ivanov", "ivanov123");
        assertTrue(app.bannerTexts(banners).startsWith("Вклад «Надёжный»: до 12% годовых | "));

        app.openBanner("Вклад «Надёжный»: до 12% годовых");
        BannerDetailFragment detail = app.waitFor(BannerDetailFragment.class);
        app.idle();
        // Each page of the banner shows a single button. Its caption changes on the last page,
        // which is how the test knows it has reached that page.
        assertEquals("Продолжить | ", AppRun.shownTexts(detail.requireView()));
        app.click(detail, R.id.btn);
        app.idle();
        assertEquals("Перейти | ", AppRun.shownTexts(detail.requireView()));
        app.click(detail, R.id.btn);
        // The last button starts an activity through the application rather than navigating inside
        // the app. Robolectric records it, so its action and link can be checked.
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://lp.bankapp.example/linksPage/openDeposit", link.getDataString());
        // Android hands the app's own link back to the app.
        app.controller.newIntent(link);
        app.waitFor(DepositProductsFragment.class);
    }

    @Test
    public void anOfferOfTheBankOpensAsItsDocumentAndIsRead() {
        AppRun app = new AppRun();
        JsonObject offer = AppRun.bankServer().bank.clients.get("volkova").documents.get(0).getAsJsonObject();
        BannersFragment banners = banners(app, "volkova", "volkova123");
        assertTrue(app.bannerTexts(banners).contains("Кредитная карта с лимитом 150 000 ₽ | "));
        // The offer is unread at the bank before opening, so the later wait shows that opening it
        // cleared the flag.
        assertTrue(offer.get("unread").getAsBoolean());

        app.openBanner("Кредитная карта с лимитом 150 000 ₽");
        app.waitFor(FreeDocDetailFragment.class);
        // Reads the very JsonObject the bank server holds, so the flag flips as soon as the read
        // request is handled.
        app.waitUntil("the offer read at the bank", () -> !offer.get("unread").getAsBoolean());
    }

    @Test
    public void anAnsweredOfferIsNoLongerAmongTheBanners() {
        AppRun app = new AppRun();
        Bank.Client client = AppRun.bankServer().bank.clients.get("volkova");
        // Marking the bank's own object answered before sign-in means the first banner request
        // already sees it.
        client.documents.get(0).getAsJsonObject().addProperty("answered", true);
        BannersFragment banners = banners(app, "volkova", "volkova123");
        assertFalse(app.bannerTexts(banners).contains("Кредитная карта"));
    }

    private static BannersFragment banners(AppRun app, String login, String password) {
        app.signIn(login, password);
        // Cancelling PIN setup skips straight to the main page.
        app.click(app.waitFor(PinCodeFragment.class), R.id.pin_code_cancel);
        app.mainPage();
        BannersFragment banners = app.waitFor(BannersFragment.class);
        app.waitForAnswers(banners);
        app.idle();
        return banners;
    }
}
