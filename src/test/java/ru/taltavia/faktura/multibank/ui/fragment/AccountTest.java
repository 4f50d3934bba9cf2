package ru.taltavia.faktura.multibank.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
        String offered = shownRows(app, products.requireView().findViewById(R.id.content));
        assertEquals("Текущий счёт | ₽ | $ | € | \nНакопительный счёт | ₽ | \n", offered);

        app.clickText("Накопительный счёт");
        AccountOpenFormFragment form = waitForm(app, AccountOpenFormFragment.class);
        String shown = texts(form.requireView());
        assertTrue(shown, shown.contains("Накопительный счёт | Снятие и пополнение без ограничений | Валюта счёта | RUB | "
                + "Я ознакомлен с тарифами и условиями обслуживания счетов и согласен с ними | "));
        tick(form);
        app.click(form, R.id.btn);
        app.waitUntil("the account opened", () -> form.getRequestList().isEmpty());
        String number = client().accounts.get(client().accounts.size() - 1).getAsJsonObject().get("number").getAsString();
        assertEquals("Счёт «Накопительный счёт» в RUB открыт, номер " + number, ShadowToast.getTextOfLatestToast());

        app.waitFor(ProductShowcaseFragment.class);
        app.activity.onBackPressed();
        // The main page shows five products; the new account is among all of them, after the savings account there was.
        MainPageFragment page = app.mainPage();
        app.click(page, R.id.finances_header_all);
        FinancesFragment finances = app.waitFor(FinancesFragment.class);
        app.waitUntil("the client's products", () -> finances.getRequestList().isEmpty());
        String all = items(find(finances.requireView(), RecyclerView.class));
        assertTrue(all, all.contains("Накопительный счёт | 20 000 ₽ | \nНакопительный счёт | 0 ₽ | \n"));

        // The application, as the documents list opens it.
        AccountDocFragment doc = openDocument(app, "ACCOUNT_OPEN");
        String document = texts(doc.requireView());
        assertTrue(document, document.contains("Счёт | Накопительный счёт | "));
        assertTrue(document, document.contains("Сумма | 0 ₽ | Валюта счёта | RUB | "));
    }

    @Test
    public void anAccountIsNotOpenedWithoutTheAgreement() {
        AppRun app = new AppRun();
        openAccountProducts(app);
        app.clickText("Текущий счёт");
        AccountOpenFormFragment form = waitForm(app, AccountOpenFormFragment.class);
        app.click(form, R.id.btn);
        assertEquals("Подтвердите согласие с условиями", app.dialogMessage());
        assertTrue(form.getRequestList().isEmpty());
        assertEquals(3, client().accounts.size());
    }

    @Test
    public void closingAnAccountMovesItsRestToTheAccountChosenAndTakesItOffTheMainPage() {
        AppRun app = new AppRun();
        String number = "40817810000000001004";
        AccountCloseFragment close = openClose(app, "Текущий счёт", true);
        String form = texts(close.requireView());
        assertTrue(form, form.contains("Выберите счёт, на который перевести остаток | "));
        assertTrue(form, form.contains("Накопительный счёт | " + number + " | "));
        tick(close);
        app.click(close, R.id.btn);
        app.waitUntil("the account closed", () -> close.getRequestList().isEmpty());
        assertEquals("Счёт 40817810000000001001 закрыт, остаток 125 000,50 ₽ переведён на счёт " + number,
                ShadowToast.getTextOfLatestToast());

        backToMainPage(app);
        String products = mainPageRows(app);
        assertFalse(products, products.contains("Текущий счёт") || products.contains("Дебетовая карта"));
        assertEquals("Накопительный счёт | 145 000,5 ₽ | ", mainPageRow(app, "Накопительный счёт"));

        AccountDocFragment doc = openDocument(app, "ACCOUNT_CLOSE");
        String document = texts(doc.requireView());
        assertTrue(document, document.contains("Счёт | Текущий счёт | "));
        assertTrue(document, document.contains("Номер счёта | 40817810000000001001 | "));
        assertTrue(document, document.contains("Перевод на счёт | " + number + " | "));
    }

    @Test
    public void anAccountIsNotClosedWithoutTheAgreement() {
        AppRun app = new AppRun();
        // No other account in dollars: the rest would be paid out at the bank's office.
        AccountCloseFragment close = openClose(app, "Валютный счёт", true);
        String form = texts(close.requireView());
        assertTrue(form, form.contains("Остаток будет выдан наличными в офисе банка | "));
        app.click(close, R.id.btn);
        assertEquals("Подтвердите согласие с условиями", app.dialogMessage());
        assertTrue(close.getRequestList().isEmpty());
        assertEquals(3, client().accounts.size());
    }

    // ---- steps

    private static Bank.Client client() {
        return AppRun.bankServer().bank.clients.get("ivanov");
    }

    /** Signs in and opens the bank's accounts from the showcase of new products on the main page. */
    private static AccountProductsFragment openAccountProducts(AppRun app) {
        MainPageFragment page = app.signInToMainPage();
        app.click(page, R.id.open_new_product);
        app.waitFor(ProductShowcaseFragment.class);
        app.clickText("Счёт");
        AccountProductsFragment products = app.waitFor(AccountProductsFragment.class);
        app.waitUntil("the bank's accounts", () -> products.getRequestList().isEmpty());
        return products;
    }

    private static <T extends DataDroidFragment> T waitForm(AppRun app, Class<T> type) {
        T form = app.waitFor(type);
        app.waitUntil("the form", () -> form.getRequestList().isEmpty());
        return form;
    }

    /** Taps the switch of the form's agreement. */
    private static void tick(Fragment form) {
        CheckboxControl agreement = find(form.requireView(), CheckboxControl.class);
        agreement.findViewById(R.id.value).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(agreement.isChecked());
    }

    /** Signs in when asked, then taps the account on the main page and its "close" action. */
    private static AccountCloseFragment openClose(AppRun app, String name, boolean signIn) {
        MainPageFragment page = signIn ? app.signInToMainPage() : app.mainPage();
        RecyclerView list = page.requireView().findViewById(R.id.finances_list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            app.idle();
            View product = list.getLayoutManager().findViewByPosition(i);
            if (texts(product).startsWith(name + " | ")) {
                product.performClick();
                ShadowLooper.idleMainLooper();
                AccountDetailFragment details = app.waitFor(AccountDetailFragment.class);
                // The close action is among the account's settings.
                ((ViewPager) details.requireView().findViewById(R.id.viewPager)).setCurrentItem(1);
                ShadowLooper.idleMainLooper();
                app.clickText("Закрыть счёт");
                return waitForm(app, AccountCloseFragment.class);
            }
        }
        fail("no " + name + " on the main page");
        return null;
    }

    private static void backToMainPage(AppRun app) {
        for (int i = 0; i < 3 && app.find(MainPageFragment.class) == null; i++) {
            app.activity.onBackPressed();
            ShadowLooper.idleMainLooper();
        }
    }

    /** The main page's products, a line each, once the page has its answers. */
    private static String mainPageRows(AppRun app) {
        return items(app.mainPage().requireView().findViewById(R.id.finances_list));
    }

    private static String mainPageRow(AppRun app, String name) {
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
        JsonObject last = null;
        for (int i = 0; i < client().documents.size(); i++) {
            if (client().documents.get(i).getAsJsonObject().get("kind").getAsString().equals(kind)) {
                last = client().documents.get(i).getAsJsonObject();
            }
        }
        assertTrue("the bank keeps no " + kind, last != null);
        app.activity.innerClick(AccountDocFragment.newInstance(new Gson().fromJson(last.toString(), FreeDoc.class)), null);
        ShadowLooper.idleMainLooper();
        return waitForm(app, AccountDocFragment.class);
    }

    /** The texts of the rows the list shows, a line each. */
    private static String shownRows(AppRun app, RecyclerView list) {
        app.idle();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.append(texts(list.getChildAt(i))).append("\n");
        }
        return out.toString();
    }

    /** The texts of every row of a list, bound as the list binds them, a line each. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static String items(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            out.append(texts(holder.itemView)).append("\n");
        }
        return out.toString();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown texts under the view, in order; sums' narrow and non-breaking spaces read as spaces. */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        texts(view, out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            out.append(((TextView) view).getText().toString().replaceAll("[\\s\\u00a0\\u202f]", " ")).append(" | ");
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
