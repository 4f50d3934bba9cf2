/*
 * Walks the deposit flows screen by screen through AppRun. openFilter reaches the filter from the
 * new-product showcase, pick sets currency, sum and term and lists the deposits that fit, openForm
 * opens one product's terms and then its form, fillForm sets term, sum and paying account and goes
 * on to the summary, and tick accepts the agreement. Each step waits until the fragment's request
 * list is empty, which is when the server's replies have been handled. Results are checked on
 * screen, as texts joined by " | ", and in the client record the bank keeps, reached through
 * client().
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static ru.taltavia.faktura.multibank.AppRun.boundTexts;
import static ru.taltavia.faktura.multibank.AppRun.findView;
import static ru.taltavia.faktura.multibank.AppRun.listTexts;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.custom.patched.json.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import bankserver.Bank;

import ru.taltavia.faktura.multibank.AppRun;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.CheckboxControl;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDoc;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.DepositDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_showcase.ProductShowcaseFragment;

/**
 * The bank's deposits, picked by their filter and opened from the showcase of new products, and
 * the client's deposit with its terms and documents, against the bank server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DepositTest {

    @Test
    public void theFilterListsOnlyTheDepositsOfItsCurrencySumAndTerm() {
        AppRun app = new AppRun();
        DepositProductsFilterFragment filter = openFilter(app);
        // The filter offers three currencies, one row each.
        assertEquals("₽ | \n$ | \n€ | \n", app.shownRows(filter.requireView().findViewById(R.id.currencies_list)));

        // Roubles, 20 000 and twelve months leave only the replenishable deposit: its least sum is
        // 10 000 and its 91 to 730 days cover a year, while the other rouble deposit needs at
        // least 50 000, as openForm checks.
        DepositProductsFragment products = pick(app, filter, "₽", "20000", "12 месяцев");
        assertEquals("Пополняемый | 91 дня – 730 дня | ₽ | Ставка до | 7% | Сумма от | 10 000 ₽ | \n", products(app, products));

        // Back returns to the filter, and waitFor takes the filter fragment now on screen.
        app.activity.onBackPressed();
        DepositProductsFilterFragment again = app.waitFor(DepositProductsFilterFragment.class);
        // In dollars, 5 000 for six months fits only the other deposit, whose least dollar sum is
        // 1 000 and whose 181 to 367 days cover six months.
        products = pick(app, again, "$", "5000", "6 месяцев");
        assertEquals("Надёжный | 181 дня – 367 дня | $ | Ставка до | 1,5% | Сумма от | 1 000 $ | \n", products(app, products));
    }

    @Test
    public void aDepositOpensWithTheSumTakenFromTheAccount() {
        AppRun app = new AppRun();
        DepositOpenFormFragment form = openForm(app);
        // 60 000 is at or above the 50 000 least sum and under the current account's balance, so
        // the form lets it through to the summary.
        DepositOpenFinishFragment finish = fillForm(app, form, "367 дня", "60000");
        String summary = boundTexts(finish.requireView());
        assertTrue(summary, summary.contains("Надёжный | Срок вклада: 367 дня Сумма вклада: 60 000 ₽ "));
        // Without the ticked agreement the button only shows a dialog, as
        // aDepositIsNotOpenedWithoutTheAgreement checks.
        tick(finish);
        app.click(finish, R.id.btn);
        DepositOpenOkFragment ok = app.waitFor(DepositOpenOkFragment.class);
        assertEquals("Статус заявки можно посмотреть в разделе «Уведомления»", text(ok.requireView().findViewById(R.id.sub_title)));

        // Backs out at most eight times until the main page is present; the bound stops the loop
        // if the stack never reaches it.
        for (int i = 0; i < 8 && app.find(MainPageFragment.class) == null; i++) {
            app.activity.onBackPressed();
            ShadowLooper.idleMainLooper();
        }
        MainPageFragment page = app.mainPage();
        String main = listTexts(page.requireView().findViewById(R.id.finances_list));
        // The current account held 125 000,5 and paid 60 000, which leaves 65 000,5 on the first
        // row.
        assertTrue(main, main.startsWith("Текущий счёт | 65 000,5 ₽ | \n"));
        // The main page shows five products; all of them are under "all".
        app.click(page, R.id.finances_header_all);
        FinancesFragment finances = app.waitFor(FinancesFragment.class);
        // The products arrive from the server after the screen opens; an empty request list means
        // they are bound.
        app.waitUntil("the client's products", () -> finances.getRequestList().isEmpty());
        String all = listTexts(findView(finances.requireView(), RecyclerView.class));
        // Two deposits of this product now: the 300 000 one the client already had and the new 60
        // 000 one.
        assertTrue(all, all.contains("Надёжный | 300 000 ₽ | ") && all.contains("Надёжный | 60 000 ₽ | "));

        // openDocument keeps the last match, so this is the application the new deposit just
        // created.
        DepositDocFragment doc = openDocument(app, "DEPOSIT_OPEN");
        String document = boundTexts(doc.requireView());
        assertTrue(document, document.contains("Вклад | Надёжный | "));
        assertTrue(document, document.contains("Сумма вклада | 60 000 ₽ | Срок вклада | 367 дня | "));
    }

    @Test
    public void aSumBelowTheDepositsLeastIsNotSent() {
        AppRun app = new AppRun();
        DepositOpenFormFragment form = openForm(app);
        app.clickText("367 дня");
        // The sum field is the first TextboxControl inside the form's content.
        TextboxControl amount = findView(form.requireView().findViewById(R.id.content), TextboxControl.class);
        // 40 000 is below the 50 000 least sum shown in the terms, so Continue sets an error on
        // the field and no summary opens.
        amount.setText("40000");
        app.clickText("Продолжить");
        assertEquals("Сумма вне допустимых пределов", String.valueOf(findView(amount, TextInputLayout.class).getError()));
        assertTrue(app.find(DepositOpenFinishFragment.class) == null);
    }

    @Test
    public void aSumAboveTheAccountsBalanceIsRefused() {
        AppRun app = new AppRun();
        // 200 000 passes the form's limits but exceeds the current account's 125 000,5, so the
        // bank refuses it only when sent.
        DepositOpenFinishFragment finish = fillForm(app, openForm(app), "181 дня", "200000");
        tick(finish);
        app.click(finish, R.id.btn);
        app.waitUntil("the refusal", () -> app.dialogMessage() != null);
        assertEquals("Недостаточно средств на счёте 40817810000000001001", app.dialogMessage());
        // The refusal leaves the balance as it was and the client with the single deposit kept
        // before.
        assertEquals(125000.5, client().accounts.get(0).getAsJsonObject().get("balance").getAsDouble(), 0);
        assertEquals(1, client().deposits.size());
    }

    @Test
    public void aDepositIsNotOpenedWithoutTheAgreement() {
        AppRun app = new AppRun();
        DepositOpenFinishFragment finish = fillForm(app, openForm(app), "181 дня", "60000");
        // Pressed without the agreement, the button shows the dialog and sends nothing, so the
        // bank still keeps one deposit.
        app.click(finish, R.id.btn);
        assertEquals("Чтобы открыть вклад, примите условия договора", app.dialogMessage());
        assertEquals(1, client().deposits.size());
    }

    @Test
    public void aDepositTappedAmongTheProductsShowsItsSumTermsAndRate() {
        AppRun app = new AppRun();
        // The main page shows five products: the deposit is among all of them.
        app.click(app.signInToMainPage(), R.id.finances_header_all);
        FinancesFragment finances = app.waitFor(FinancesFragment.class);
        app.waitUntil("the client's products", () -> finances.getRequestList().isEmpty());
        RecyclerView all = findView(finances.requireView(), RecyclerView.class);
        // The deposit is near the end and a RecyclerView creates views only for shown positions,
        // so scrolling there binds its row for clickText to find.
        all.scrollToPosition(all.getAdapter().getItemCount() - 1);
        app.idle();
        app.clickText("Надёжный");
        DepositDetailFragment detail = app.waitFor(DepositDetailFragment.class);
        String shown = boundTexts(detail.requireView());
        assertTrue(shown, shown.startsWith("Надёжный | 300 000 ₽ | "));

        app.clickText("Условия");
        DepositPropsFragment props = app.waitFor(DepositPropsFragment.class);
        String terms = boundTexts(props.requireView());
        // Terms are read from the bound texts of the props screen, in the order it shows them.
        assertTrue(terms, terms.contains("Тип договора | Срочный вклад | Остаток | 300 000 | Первоначальный взнос | 300 000 | "
                + "Процентная ставка | 8% | Счёт вклада | 42305810000000003001 (RUB) | Срок | 367 дн. | "));
        assertTrue(terms, terms.contains("Счёт для возврата вклада | 40817810000000001001 | "));
    }

    @Test
    public void theClosingDocumentOfADepositShowsWhereItsMoneyWent() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        // The closing document already kept for the client, opened the same way a tapped list row
        // opens it.
        DepositDocFragment doc = openDocument(app, "DEPOSIT_CLOSE");
        String document = boundTexts(doc.requireView());
        assertTrue(document, document.contains("Вклад | Пополняемый | Договор | № …2990 от 16.05.2024 | "));
        assertTrue(document, document.contains("Причина закрытия | Окончание срока вклада | "));
        assertTrue(document, document.contains("Перевод со счёта | 42305810000000002990 | Перевод на счёт | 40817810000000001001 | "));
    }

    // ---- steps

    private static Bank.Client client() {
        // Reads the client record straight from the bank server object rather than through the
        // app.
        return AppRun.bankServer().bank.clients.get("ivanov");
    }

    /** Signs in and picks a deposit from the showcase of new products on the main page. */
    private static DepositProductsFilterFragment openFilter(AppRun app) {
        MainPageFragment page = app.signInToMainPage();
        app.click(page, R.id.open_new_product);
        app.waitFor(ProductShowcaseFragment.class);
        app.clickText("Вклад");
        DepositProductsFilterFragment filter = app.waitFor(DepositProductsFilterFragment.class);
        // The filter's currencies and terms come from the server; the filter is ready once its
        // request list is empty.
        app.waitUntil("the filter", () -> filter.getRequestList().isEmpty());
        return filter;
    }

    /** Picks the currency, types the sum, picks the term and lists the deposits that fit. */
    private static DepositProductsFragment pick(AppRun app, DepositProductsFilterFragment filter, String currency, String sum, String term) {
        // Idling first lays out the currency and term rows so clickText can find them.
        app.idle();
        app.clickText(currency);
        ((TextboxControl) filter.requireView().findViewById(R.id.amount)).setText(sum);
        app.clickText(term);
        app.click(filter, R.id.btn);
        DepositProductsFragment products = app.waitFor(DepositProductsFragment.class);
        // Products are fetched after the button, so the list is read only once no request is
        // pending.
        app.waitUntil("the deposits", () -> products.getRequestList().isEmpty());
        return products;
    }

    /** The roubles deposit for a year from 100 000: its terms, then its form. */
    private static DepositOpenFormFragment openForm(AppRun app) {
        // Roubles, 100 000 for twelve months, then the reliable deposit from the list it shows.
        pick(app, openFilter(app), "₽", "100000", "12 месяцев");
        app.clickText("Надёжный");
        DepositProductTermFragment term = app.waitFor(DepositProductTermFragment.class);
        String terms = boundTexts(term.requireView());
        // Its least sum of 50 000 is the limit the sum tests work against.
        assertTrue(terms, terms.contains("Минимальная сумма | 50 000 ₽ | "));
        app.click(term, R.id.btn);
        DepositOpenFormFragment form = app.waitFor(DepositOpenFormFragment.class);
        app.waitUntil("the form", () -> form.getRequestList().isEmpty());
        return form;
    }

    private static DepositOpenFinishFragment fillForm(AppRun app, DepositOpenFormFragment form, String term, String sum) {
        app.clickText(term);
        // The sum field is the first TextboxControl in the form's content.
        findView(form.requireView().findViewById(R.id.content), TextboxControl.class).setText(sum);
        // Of the two rouble accounts, the current one pays.
        app.clickText("Текущий счёт 40817810000000001001");
        app.clickText("Продолжить");
        return app.waitFor(DepositOpenFinishFragment.class);
    }

    /** Taps the switch of the agreement. */
    private static void tick(DepositOpenFinishFragment finish) {
        CheckboxControl agreement = finish.requireView().findViewById(R.id.agreement);
        // The click goes to the inner value view, as a finger's tap would, and the checked state
        // is then read from the control itself.
        agreement.findViewById(R.id.value).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(agreement.isChecked());
    }

    /** Opens the client's last application of this kind, as the documents list opens it. */
    private static DepositDocFragment openDocument(AppRun app, String kind) {
        // Scans all kept documents and keeps the last of the kind, so the newest application is
        // opened; fail stops the test when there is none.
        JsonObject last = null;
        for (int i = 0; i < client().documents.size(); i++) {
            if (client().documents.get(i).getAsJsonObject().get("kind").getAsString().equals(kind)) {
                last = client().documents.get(i).getAsJsonObject();
            }
        }
        if (last == null) {
            fail("the bank keeps no " + kind);
        }
        // The kept JSON goes through Gson into a FreeDoc, the type the documents list hands to
        // DepositDocFragment, and innerClick opens it.
        app.activity.innerClick(DepositDocFragment.newInstance(new Gson().fromJson(last.toString(), FreeDoc.class)), null);
        ShadowLooper.idleMainLooper();
        DepositDocFragment doc = app.waitFor(DepositDocFragment.class);
        // The document's details load from the server; its texts are read only once no request is
        // pending.
        app.waitUntil("the document", () -> doc.getRequestList().isEmpty());
        return doc;
    }

    /** The deposits the list shows, a line each. */
    private static String products(AppRun app, DepositProductsFragment products) {
        // shownRows reads the rows the RecyclerView has laid out, one line each.
        return app.shownRows(findView(products.requireView(), RecyclerView.class));
    }

    private static String text(View view) {
        // Formatted sums use no-break and narrow no-break spaces, so every whitespace character
        // becomes a plain space before the text is compared with a literal.
        return ((TextView) view).getText().toString().replaceAll("[\\s\\u00a0\\u202f]", " ");
    }
}
