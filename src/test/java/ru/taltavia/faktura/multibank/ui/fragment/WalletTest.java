package ru.taltavia.faktura.multibank.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tapandpay.TapAndPayClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.samsung.android.sdk.samsungpay.v2.SamsungPayApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import ru.taltavia.faktura.multibank.AppRun;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.fragment.login_fragment.LoginFragment;

/**
 * Adding a card to the phone's wallet, Google Pay or Samsung Pay, from the main page's promo of a
 * signed-in client: the bank gives the card's opaque data (json/getAndroidOpc, json/getSamsungOpc)
 * and the wallet's stand-in keeps the card, which the card list then shows as added. A phone has
 * both wallets unless the test removes one.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * The debit card's row text up to its button, shared by every list the tests compare.
     */
    private static final String DEBIT = "Дебетовая карта | 220000******4321 | ";

    @Test
    public void aCardAddedToGooglePayIsThenShownAsAdded() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        RecyclerView list = openWallet(app, "Google Pay");
        // shownRows ends each row with a newline after its texts, so a single row ends in " | \n".
        assertEquals(DEBIT + "Добавить в Google Pay | \n", app.shownRows(list));
        add(app, list, 0);

        list = openWallet(app, "Google Pay");
        assertEquals(DEBIT + "Карта добавлена | \n", app.shownRows(list));
        // Once the card is in the wallet its button is disabled as well as relabelled.
        assertFalse(list.getChildAt(0).findViewById(R.id.wallet_add_button).isEnabled());
    }

    @Test
    public void aPhoneWithoutGooglePaySaysSo() {
        // The wallet is removed before the app starts, so the app sees a phone without Google Pay
        // from the start.
        TapAndPayClient.removeFromPhone(RuntimeEnvironment.getApplication());
        AppRun app = new AppRun();
        app.signInToMainPage();
        RecyclerView list = openWallet(app, "Google Pay");
        list.getChildAt(0).findViewById(R.id.wallet_add_button).performClick();
        // The bank gave the card's data and it went to the wallet, which this phone lacks.
        app.waitUntil("the wallet's answer", () -> app.dialogMessage() != null);
        assertEquals("Google Pay недоступен на этом устройстве", app.dialogMessage());
    }

    @Test
    public void aCardAddedToSamsungPayIsThenShownAsAdded() {
        AppRun app = new AppRun();
        // The dollar card may go to a wallet too, so Samsung Pay is still offered once the first is in it.
        card("ivanov", 203).addProperty("canAddToAndroidPay", true);
        app.signInToMainPage();
        RecyclerView list = openWallet(app, "Samsung Pay");
        String dollars = "Карта в долларах | 400000******5566 | ";
        assertEquals(DEBIT + "Добавить в Samsung Pay | \n" + dollars + "Добавить в Samsung Pay | \n", app.shownRows(list));
        add(app, list, 0);
        assertEquals("Карта добавлена в Samsung Pay", ShadowToast.getTextOfLatestToast());

        // The app started again on this phone reads the cards the wallet keeps.
        app.activity.onLogout(true, true);
        app.controller.pause().stop().destroy();
        AppRun again = new AppRun();
        LoginFragment login = again.waitFor(LoginFragment.class);
        // Only the password is typed on the login screen.
        again.type(login, R.id.password, "ivanov123");
        again.click(login, R.id.sign_in);
        again.click(again.waitFor(PinCodeFragment.class), R.id.pin_code_cancel);
        again.mainPage();
        list = openWallet(again, "Samsung Pay");
        // After the restart, the first card shows as added and the second is still offered.
        assertEquals(DEBIT + "Карта добавлена | \n" + dollars + "Добавить в Samsung Pay | \n", again.shownRows(list));
    }

    @Test
    public void aPhoneWithoutSamsungPayIsOfferedOnlyGooglePay() {
        // With Samsung Pay removed from the phone, the main page leaves out that wallet's banner.
        SamsungPayApp.removeFromPhone(RuntimeEnvironment.getApplication());
        AppRun app = new AppRun();
        app.signInToMainPage();
        BannersFragment banners = app.waitFor(BannersFragment.class);
        // The banner texts are complete only when the banners have all their data and no request
        // is still open.
        app.waitUntil("the banners", () -> banners.getBanners().hasAllInfo() && banners.getRequestList().isEmpty());
        String shown = app.bannerTexts(banners);
        assertTrue(shown, shown.contains("Google Pay"));
        assertFalse(shown, shown.contains("Samsung Pay"));
    }

    // ---- steps

    /** The wallet's card list, opened by its promo on the main page. */
    private static RecyclerView openWallet(AppRun app, String wallet) {
        app.openBanner(wallet);
        AddToWalletPayCardListFragment screen = app.waitFor(AddToWalletPayCardListFragment.class);
        // Waits for the list's requests, so the rows are bound before the caller reads them.
        app.waitForAnswers(screen);
        // Returns the list itself; the rows shown are its child views, so only the bound rows are
        // reachable.
        return screen.requireView().findViewById(R.id.content);
    }

    /** Taps the row's add button; once the wallet has the card the list closes. */
    private static void add(AppRun app, RecyclerView list, int row) {
        list.getChildAt(row).findViewById(R.id.wallet_add_button).performClick();
        // Runs the click's posted work on the main thread before waiting for the list to close.
        ShadowLooper.idleMainLooper();
        app.waitUntil("the card in the wallet", () -> app.find(AddToWalletPayCardListFragment.class) == null);
        // Returns to the main page, so a following openWallet can find the promo again.
        app.mainPage();
    }

    /**
     * Returns the server's own JSON object for the card, not a copy, so changes to it change what
     * the server sends; an unknown id fails the test with an AssertionError.
     */
    private static JsonObject card(String login, long id) {
        for (JsonElement card : AppRun.bankServer().bank.clients.get(login).cards) {
            if (card.getAsJsonObject().get("id").getAsLong() == id) {
                return card.getAsJsonObject();
            }
        }
        throw new AssertionError("no card " + id);
    }
}
