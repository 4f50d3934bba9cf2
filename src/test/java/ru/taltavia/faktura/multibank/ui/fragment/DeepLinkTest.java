/*
 * Feeds the app view intents for its links through the controller's newIntent and waits for the
 * fragment each link names. Most tests sign in first so the link opens at once. The pre-login test
 * passes the link to the AppRun constructor instead, so it reaches the activity while the login is
 * still shown. The shortcut test takes the intent of a dynamic shortcut the app registered with
 * ShortcutManager and replays it like a link.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.taltavia.faktura.multibank.AppRun;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.fragment.courses_fragment.CoursesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.phone_transfer.PhoneTransferFragment;
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.WebViewFragment;

/**
 * The app's links (and its shortcuts, links too) open the screens they name through
 * MainActivity.doAction: at once when the client is signed in, after the login when not.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    /**
     * Every link is the same prefix plus a page name, and only the page name picks the screen.
     */
    private static Intent link(String page) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://lp.bankapp.example/linksPage/" + page));
    }

    @Test
    public void linksOpenTheScreensTheyNameAndAnUnknownOneTheErrorScreen() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        // The links go one after another into the same signed-in activity, each waited for before
        // the next is sent.
        app.controller.newIntent(link("exchangeRates"));
        app.waitFor(CoursesFragment.class);
        app.controller.newIntent(link("CardSales"));
        app.waitFor(DiscountsFragment.class);
        app.controller.newIntent(link("OnlineSales"));
        WebViewFragment partners = app.waitFor(WebViewFragment.class);
        // Idling lets the WebView start its load, so its last loaded URL is the partner page the
        // link maps to, with its section anchor.
        app.idle();
        assertEquals("https://partners.example/#business",
                shadowOf(partners.getWebView()).getLastLoadedUrl());
        app.controller.newIntent(link("autoPayment"));
        app.waitFor(AutoPaymentsFragment.class);
        app.controller.newIntent(link("chat"));
        app.waitFor(ChatFragment.class);
        app.controller.newIntent(link("contacts"));
        app.waitFor(ContactsFragment.class);
        // An unknown page name opens the error screen, whose shown texts are its title and its
        // message.
        app.controller.newIntent(link("noSuchPage"));
        DeepLinkErrorFragment error = app.waitFor(DeepLinkErrorFragment.class);
        assertEquals("Не удалось открыть ссылку | Раздел по этой ссылке не найден. Обновите приложение или откройте раздел из меню | ",
                AppRun.shownTexts(error.requireView()));
    }

    @Test
    public void aConfirmationLinkWithoutItsIdOpensTheErrorScreen() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        // The confirmation page needs an id after its name; without one it ends on the same error
        // screen as an unknown page.
        app.controller.newIntent(link("confirmation"));
        app.waitFor(DeepLinkErrorFragment.class);
    }

    @Test
    public void aLinkOpenedBeforeLoginOpensItsScreenAfterIt() {
        // The link is in the launch intent, and the assertion shows its screen is held back while
        // the login is up.
        AppRun app = new AppRun(link("openDeposit"));
        assertEquals(null, app.find(DepositProductsFragment.class));
        app.signIn("ivanov", "ivanov123");
        // Declining the PIN lets the login finish, and only then does the held link open the
        // deposit products.
        app.click(app.waitFor(PinCodeFragment.class), R.id.pin_code_cancel);
        app.waitFor(DepositProductsFragment.class);
    }

    @Test
    public void theAppsShortcutOpensTheTransferByPhone() {
        AppRun first = new AppRun();
        // Starting the app registers its dynamic shortcuts, so the list already holds the phone
        // transfer shortcut with the intent a launcher would send.
        ShortcutManager shortcuts = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class);
        Intent phone = null;
        for (ShortcutInfo shortcut : shortcuts.getDynamicShortcuts()) {
            if (shortcut.getId().equals("phone_shortcut")) {
                phone = shortcut.getIntent();
            }
        }
        first.signInToMainPage();
        first.controller.newIntent(phone);
        first.waitFor(PhoneTransferFragment.class);
    }
}
