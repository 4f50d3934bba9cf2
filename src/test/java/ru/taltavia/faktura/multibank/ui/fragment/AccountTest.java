/*
 * Opens and closes accounts as a signed-in client and checks both the screens and what
 * AppRun.bankServer keeps for that client. Opening goes from the main page's showcase of new
 * products to the bank's accounts and a form. Closing goes from a product row on the main page to
 * its detail pager and the close form. A form is ticked through tick, sent with its button, and
 * counts as done once getRequestList is empty. The outcome is read from the latest toast, the main
 * page's products and the document the server stored. The client starts with three accounts.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static ru.taltavia.faktura.multibank.AppRun.boundTexts;
import static ru.taltavia.faktura.multibank.AppRun.findView;
import static ru.taltavia.faktura.multibank.AppRun.listTexts;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.custom.patched.json.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import bankserver.Bank;

import ru.taltavia.faktura.multibank.AppRun;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.CheckboxControl;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDoc;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.AccountDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_showcase.ProductShowcaseFragment;

/**
 * Opening and closing of accounts, from the main page of a signed-in client, against the bank
 * server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void anAccountOpenedFromTheShowcaseShowsAmongTheProductsWithAZeroBalance() {
        AppRun app = new AppRun();
        AccountProductsFragment products = openAccountProducts(app);
        // shownRows gives one line per row: here each account kind with the currencies it is
        // offered in.
        String offered = app.shownRows(products.requireView().findViewById(R.id.content));
        assertEquals("Текущий счёт | ₽ | $ | € | \nНакопительный счёт | ₽ | \n", offered);

        app.clickText("Накопительный счёт");
        AccountOpenFormFragment form = app.form(AccountOpenFormFragment.class);
        String shown = boundTexts(form.requireView());
        assertTrue(shown, shown.contains("Накопительный счёт | Снятие и пополнение без ограничений | Валюта счёта | RUB | "
                + "Я ознакомлен с тарифами и условиями обслуживания счетов и согласен с ними | "));
        tick(form);
        app.click(form, R.id.btn);
        app.waitUntil("the account opened", () -> form.getRequestList().isEmpty());
        // The new account's number is read from the last account the server keeps for the client,
        // since the toast names that number.
        String number = client().accounts.get(client().accounts.size() - 1).getAsJsonObject().get("number").getAsString();
        assertEquals("Счёт «Накопительный счёт» в RUB открыт, номер " + number, ShadowToast.getTextOfLatestToast());

        app.waitFor(ProductShowcaseFragment.class);
        // Back from the showcase to the main page, whose products are read next.
        app.activity.onBackPressed();
        // The main page shows five products; the new account is among all of them, after the savings account there was.
        MainPageFragment page = app.mainPage();
        app.click(page, R.id.finances_header_all);
        FinancesFragment finances = app.waitFor(FinancesFragment.class);
        app.waitUntil("the client's products", () -> finances.getRequestList().isEmpty());
        String all = listTexts(findView(finances.requireView(), RecyclerView.class));
        assertTrue(all, all.contains("Накопительный счёт | 20 000 ₽ | \nНакопительный счёт | 0 ₽ | \n"));

        // The application, as the documents list opens it.
        AccountDocFragment doc = openDocument(app, "ACCOUNT_OPEN");
        String document = boundTexts(doc.requireView());
        assertTrue(document, document.contains("Счёт | Накопительный счёт | "));
        assertTrue(document, document.contains("Сумма | 0 ₽ | Валюта счёта | RUB | "));
    }

    @Test
    public void anAccountIsNotOpenedWithoutTheAgreement() {
        AppRun app = new AppRun();
        openAccountProducts(app);
        app.clickText("Текущий счёт");
        AccountOpenFormFragment form = app.form(AccountOpenFormFragment.class);
        app.click(form, R.id.btn);
        assertEquals("Подтвердите согласие с условиями", app.dialogMessage());
        assertTrue(form.getRequestList().isEmpty());
        // The dialog shows before anything is sent: no request is pending and the client still has
        // three accounts.
        assertEquals(3, client().accounts.size());
    }

    @Test
    public void closingAnAccountMovesItsRestToTheAccountChosenAndTakesItOffTheMainPage() {
        AppRun app = new AppRun();
        // The savings account's number, which the form lists as the target for the rest and which
        // the toast and the document name.
        String number = "40817810000000001004";
        AccountCloseFragment close = openClose(app, "Текущий счёт", true);
        String form = boundTexts(close.requireView());
        assertTrue(form, form.contains("Выберите счёт, на который перевести остаток | "));
        assertTrue(form, form.contains("Накопительный счёт | " + number + " | "));
        tick(close);
        app.click(close, R.id.btn);
        app.waitUntil("the account closed", () -> close.getRequestList().isEmpty());
        // The savings account held 20 000 ₽ in the first test; 20 000 + 125 000,50 gives the 145
        // 000,5 ₽ its row shows below, without the trailing zero.
        assertEquals("Счёт 40817810000000001001 закрыт, остаток 125 000,50 ₽ переведён на счёт " + number,
                ShadowToast.getTextOfLatestToast());

        backToMainPage(app);
        String products = mainPageRows(app);
        // Neither the closed account's row nor the card row is left among the main page's
        // products.
        assertFalse(products, products.contains("Текущий счёт") || products.contains("Дебетовая карта"));
        assertEquals("Накопительный счёт | 145 000,5 ₽ | ", mainPageRow(app, "Накопительный счёт"));

        AccountDocFragment doc = openDocument(app, "ACCOUNT_CLOSE");
        String document = boundTexts(doc.requireView());
        assertTrue(document, document.contains("Счёт | Текущий счёт | "));
        assertTrue(document, document.contains("Номер счёта | 40817810000000001001 | "));
        assertTrue(document, document.contains("Перевод на счёт | " + number + " | "));
    }

    @Test
    public void anAccountIsNotClosedWithoutTheAgreement() {
        AppRun app = new AppRun();
        // No other account in dollars: the rest would be paid out at the bank's office.
        AccountCloseFragment close = openClose(app, "Валютный счёт", true);
        String form = boundTexts(close.requireView());
        assertTrue(form, form.contains("Остаток будет выдан наличными в офисе банка | "));
        // Without the agreement ticked, the button only brings up the dialog.
        app.click(close, R.id.btn);
        assertEquals("Подтвердите согласие с условиями", app.dialogMessage());
        assertTrue(close.getRequestList().isEmpty());
        assertEquals(3, client().accounts.size());
    }

    // ---- steps

    private static Bank.Client client() {
        // Read afresh on each call, so it reflects whatever the server holds for the signed-in
        // client at that moment.
        return AppRun.bankServer().bank.clients.get("ivanov");
    }

    /** Signs in and opens the bank's accounts from the showcase of new products on the main page. */
    private static AccountProductsFragment openAccountProducts(AppRun app) {
        MainPageFragment page = app.signInToMainPage();
        app.click(page, R.id.open_new_product);
        app.waitFor(ProductShowcaseFragment.class);
        app.clickText("Счёт");
        AccountProductsFragment products = app.waitFor(AccountProductsFragment.class);
        // The showcase entry opens the accounts screen, which is ready once its request to the
        // server has ended.
        app.waitUntil("the bank's accounts", () -> products.getRequestList().isEmpty());
        return products;
    }

    /** Taps the switch of the form's agreement. */
    private static void tick(Fragment form) {
        CheckboxControl agreement = findView(form.requireView(), CheckboxControl.class);
        // The click goes to the value view inside the control; the idle lets the change reach the
        // control before isChecked is asserted.
        agreement.findViewById(R.id.value).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(agreement.isChecked());
    }

    /** Signs in when asked, then taps the account on the main page and its "close" action. */
    private static AccountCloseFragment openClose(AppRun app, String name, boolean signIn) {
        MainPageFragment page = signIn ? app.signInToMainPage() : app.mainPage();
        RecyclerView list = page.requireView().findViewById(R.id.finances_list);
        // Walks the list by position and scrolls each row into view, so findViewByPosition has a
        // view to return. The " | " after the name stops a name that is only a prefix of another
        // from matching.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            app.idle();
            View product = list.getLayoutManager().findViewByPosition(i);
            if (boundTexts(product).startsWith(name + " | ")) {
                product.performClick();
                ShadowLooper.idleMainLooper();
                AccountDetailFragment details = app.waitFor(AccountDetailFragment.class);
                // The close action is among the account's settings.
                ((ViewPager) details.requireView().findViewById(R.id.viewPager)).setCurrentItem(1);
                // The idle lets the page change settle before the action's text is looked for.
                ShadowLooper.idleMainLooper();
                app.clickText("Закрыть счёт");
                return app.form(AccountCloseFragment.class);
            }
        }
        // fail throws, so the return that follows is never reached.
        fail("no " + name + " on the main page");
        return null;
    }

    private static void backToMainPage(AppRun app) {
        // At most three back presses, stopping as soon as the main page is found.
        for (int i = 0; i < 3 && app.find(MainPageFragment.class) == null; i++) {
            app.activity.onBackPressed();
            ShadowLooper.idleMainLooper();
        }
    }

    /** The main page's products, a line each, once the page has its answers. */
    private static String mainPageRows(AppRun app) {
        // One line per product row, as listTexts joins them.
        return listTexts(app.mainPage().requireView().findViewById(R.id.finances_list));
    }

    private static String mainPageRow(AppRun app, String name) {
        // Returns the first row whose text starts with the name followed by " | ".
        for (String row : mainPageRows(app).split("\n")) {
            if (row.startsWith(name + " | ")) {
                return row;
            }
        }
        fail("no " + name + " on the main page");
        return null;
    }

    /** Opens the client's last application of this kind, as the documents list opens it. */
    private static AccountDocFragment openDocument(AppRun app, String kind) {
        // The loop keeps overwriting last, so it ends with the final document of that kind in the
        // server's list.
        JsonObject last = null;
        for (int i = 0; i < client().documents.size(); i++) {
            if (client().documents.get(i).getAsJsonObject().get("kind").getAsString().equals(kind)) {
                last = client().documents.get(i).getAsJsonObject();
            }
        }
        assertTrue("the bank keeps no " + kind, last != null);
        // The stored JSON goes through its text into a FreeDoc with Gson and is opened through
        // innerClick with a null second argument.
        app.activity.innerClick(AccountDocFragment.newInstance(new Gson().fromJson(last.toString(), FreeDoc.class)), null);
        ShadowLooper.idleMainLooper();
        return app.form(AccountDocFragment.class);
    }
}
