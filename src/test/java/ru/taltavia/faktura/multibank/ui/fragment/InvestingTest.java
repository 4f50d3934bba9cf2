/*
 * Tests the investing part of the finances list against the investing JSON the test bank server
 * keeps for the client, reached through investing(). Each test signs in as that client, skips
 * setting a PIN and opens the finances list. Some tests first edit the JSON so the server answers
 * as if the client does not invest, or as if the bank makes no offer. Results are checked both on
 * screen and in that JSON after the app's requests.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;


import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ru.taltavia.faktura.multibank.AppRun;
import ru.taltavia.faktura.multibank.R;

import static org.robolectric.Shadows.shadowOf;

/**
 * The investing portfolio on the finances list (the client kuznetsov invests), the investing page
 * it opens with the bank's token, and joining by the bank's offer.
 */
@RunWith(RobolectricTestRunner.class)
public class InvestingTest {

    @Test
    public void thePortfolioHeadsTheFinancesListAndOpensTheInvestingPageWithTheBanksToken() {
        AppRun app = new AppRun();
        FinancesFragment finances = openFinances(app);
        String list = AppRun.listTexts(FinancesTest.list(finances));
        assertTrue(list, list.contains("Инвестиции | \n"));
        // The portfolio row sits under the investing header and before the accounts group. It
        // shows the value, then the change with its percent.
        assertTrue(list, list.contains("Инвестиционный портфель | 85 400,5 ₽ | 120,3 ₽ (4,25 %) | \nСчета"));

        app.clickText("Инвестиционный портфель");
        // One-element array because the lambda can only assign through an effectively final
        // holder.
        Intent[] page = new Intent[1];
        // Polls the shadow application for the next started activity; the page opens outside the
        // app as a VIEW intent.
        app.waitUntil("the investing page", () -> (page[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, page[0].getAction());
        // The address must carry, in refresh_token, the same token the server holds for the
        // client.
        assertEquals("http://127.0.0.1:18080/invest?refresh_token=" + investing().get("token").getAsString(), page[0].getDataString());
    }

    @Test
    public void aClientWhoIsNoInvestorTakesTheBanksOffer() {
        AppRun app = new AppRun();
        // Changed before the list loads, so its first answer already says the client does not
        // invest.
        investing().addProperty("isInvestor", false);
        FinancesFragment finances = openFinances(app);
        String list = AppRun.listTexts(FinancesTest.list(finances));
        // A non-investor gets the investing header with no portfolio row before the accounts.
        assertTrue(list, list.contains("Инвестиции | \nСчета"));

        // add_new_product takes the bank's offer. Success is shown by a toast, after which the
        // list reloads with an empty portfolio.
        app.click(finances, R.id.add_new_product);
        app.waitUntil("the offer taken", () -> "Вы подключены к инвестициям".equals(ShadowToast.getTextOfLatestToast()));
        app.waitForAnswers(finances);
        list = AppRun.listTexts(FinancesTest.list(finances));
        assertTrue(list, list.contains("Инвестиционный портфель | 0 ₽ | 0 ₽ (0 %) | \nСчета"));
        // The server's record must change as well, not only the list.
        assertTrue(investing().get("isInvestor").getAsBoolean());
    }

    @Test
    public void theBankRefusesItsOfferWhenItMakesNone() {
        AppRun app = new AppRun();
        investing().addProperty("isInvestor", false);
        // With the promo off the server refuses, and the client's flag stays false.
        investing().addProperty("promoEnabled", false);
        FinancesFragment finances = openFinances(app);
        app.click(finances, R.id.add_new_product);
        app.waitUntil("the refusal", () -> app.dialogMessage() != null);
        assertEquals("Предложение вам недоступно", app.dialogMessage());
        assertEquals(false, investing().get("isInvestor").getAsBoolean());
    }

    private static JsonObject investing() {
        return AppRun.bankServer().bank.clients.get("kuznetsov").investing;
    }

    /** Signs in as kuznetsov and opens the finances list from the main page's header. */
    private static FinancesFragment openFinances(AppRun app) {
        app.signIn("kuznetsov", "kuznetsov123");
        // pin_code_cancel skips setting a PIN so the main page opens directly.
        app.click(app.waitFor(PinCodeFragment.class), R.id.pin_code_cancel);
        app.click(app.mainPage(), R.id.finances_header_all);
        FinancesFragment finances = app.waitFor(FinancesFragment.class);
        app.waitForAnswers(finances);
        return finances;
    }
}
