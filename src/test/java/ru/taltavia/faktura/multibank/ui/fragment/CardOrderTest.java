/*
 * Drives the product showcase of a signed-in client. It lists the showcase's cards and
 * applications, opens a card's order form, fills its labelled text controls and submits them, then
 * checks both the bank server's client record and what the app shows. List rows are created and
 * bound off-screen through the adapter's own calls, so items and boundTexts see every row, not
 * only those laid out. Linking another bank's card uses HTTP to talk to the page the WebView
 * loaded, and hands the page's redirect to the WebView client as a browser would. Applications are
 * reopened from the bank's stored documents by parsing them into FreeDoc with Gson. Each step
 * waits on a fragment's request list before reading it.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static ru.taltavia.faktura.multibank.AppRun.boundTexts;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import ru.taltavia.faktura.multibank.AppRun;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.fragment.card_webview.CardWebViewFragment;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDoc;
import ru.taltavia.faktura.multibank.ui.fragment.product_showcase.CardIssueProductsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_showcase.OrderCardFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_showcase.ProductShowcaseFragment;
import ru.taltavia.faktura.multibank.ui.fragment.vcard_issue_doc_fragment.VCardIssueDocFragment;

/**
 * Ordering a card from the product showcase, linking a card of another bank and removing it, from
 * the main page of a signed-in client against the bank server stand-in. Orders go to the client
 * smirnova.
 */
@RunWith(RobolectricTestRunner.class)
public class CardOrderTest {

    /**
     * Product names as the showcase lists them. Rows are compared against them followed by " | ".
     */
    private static final String CLASSIC = "Карта «Классика»";
    private static final String VIRTUAL = "Виртуальная карта";

    @Test
    public void theShowcaseListsWhatTheClientCanOpenEachOpeningItsOrderingScreen() {
        AppRun app = new AppRun();
        ProductShowcaseFragment showcase = openShowcase(app, "smirnova");
        // Cards and applications are separate lists. items joins every row of a list, each ending
        // in " | ", so order matters.
        assertEquals(CLASSIC + " | " + VIRTUAL + " | ", items(showcase.requireView().findViewById(R.id.product_showcase_cards)));
        assertEquals("Заявка на кредит | Счёт | Вклад | Открыть брокерский счёт | Заявка на ипотеку | Налоговый вычет | Заявка на рефинансирование | ", items(showcase.requireView().findViewById(R.id.product_showcase_applications)));

        app.clickText("Заявка на кредит");
        app.waitFor(CreditProductsFragment.class);
        // Going back each time returns to the showcase, so the next entry can be tapped from the
        // same screen.
        app.activity.onBackPressed();
        app.waitFor(ProductShowcaseFragment.class);
        app.clickText("Счёт");
        app.waitFor(AccountProductsFragment.class);
        app.activity.onBackPressed();
        app.waitFor(ProductShowcaseFragment.class);
        app.clickText("Вклад");
        app.waitFor(DepositProductsFilterFragment.class);
        app.activity.onBackPressed();
        // A card is tapped through tapCard rather than clickText, because its row is bound
        // off-screen and the click target is card_new_product inside the row.
        tapCard(app, app.waitFor(ProductShowcaseFragment.class), CLASSIC);
        CardIssueProductsFragment form = app.waitFor(CardIssueProductsFragment.class);
        app.waitUntil("the card's form", () -> form.getRequestList().isEmpty());
        assertEquals(CLASSIC, text(form, R.id.title_pay));
        // text() follows the ids in turn, first the account field and then its value view, and
        // normalises spaces so the shown account label compares as plain text.
        assertEquals("Текущий счёт · 1006", text(form, R.id.account_from_fragment_form, R.id.value));
    }

    @Test
    public void aVirtualCardIsIssuedAtOnceAndShowsAmongTheClientsCards() {
        AppRun app = new AppRun();
        // Keeps the bank's own account object, so its balance read after issuing reflects the
        // charge.
        JsonObject account = account("smirnova", 106);
        double balance = account.get("balance").getAsDouble();
        int cards = AppRun.bankServer().bank.clients.get("smirnova").cards.size();

        CardIssueProductsFragment form = openCardForm(app, "smirnova", VIRTUAL);
        fill(app, form, "Maria Smirnova", "Ромашка");
        app.click(form, R.id.btn);
        app.waitUntil("the card issued", () -> form.getRequestList().isEmpty() && !form.isAdded());
        assertEquals("Заявка на выпуск карты отправлена", ShadowToast.getTextOfLatestToast());

        JsonArray issued = AppRun.bankServer().bank.clients.get("smirnova").cards;
        assertEquals(cards + 1, issued.size());
        JsonObject card = issued.get(issued.size() - 1).getAsJsonObject();
        // Issuing the virtual card takes 100 from the account; for example, a balance of 5000
        // becomes 4900. The 0.001 tolerance absorbs double rounding.
        assertEquals(balance - 100, account.get("balance").getAsDouble(), 0.001);
        // Going back from the closed form reaches the main page, where the new card has its row.
        app.activity.onBackPressed();
        // Finds the row by product name and the new card's last four digits, so another card of
        // the same product cannot be matched by mistake.
        String row = mainPageRow(app, VIRTUAL + " | ", card.get("last4Pan").getAsString());
        // The row shows the account balance formatted by sum; for example, 4900 is shown as "4
        // 900".
        assertTrue(row, row.startsWith(VIRTUAL + " | " + sum(balance - 100) + " ₽ | "));

        // The bank keeps a VCARD_ISSUE document showing the account number, the 100 charged and an
        // executed status.
        VCardIssueDocFragment doc = openDocument(app, "smirnova", "VCARD_ISSUE", VCardIssueDocFragment.class);
        String document = boundTexts(doc.requireView());
        assertTrue(document, document.contains("Карта к счёту | 40817810000000001006"));
        assertTrue(document, document.contains("Сумма | 100"));
        assertTrue(document, document.contains("Исполнено"));
    }

    @Test
    public void aPlasticCardsApplicationIsKeptWithItsDocument() {
        AppRun app = new AppRun();
        int cards = AppRun.bankServer().bank.clients.get("smirnova").cards.size();
        CardIssueProductsFragment form = openCardForm(app, "smirnova", CLASSIC);
        fill(app, form, "Maria Smirnova", "Ромашка");
        app.click(form, R.id.btn);
        app.waitUntil("the application sent", () -> form.getRequestList().isEmpty() && !form.isAdded());
        assertEquals("Заявка на выпуск карты отправлена", ShadowToast.getTextOfLatestToast());
        // No card until the bank makes it.
        assertEquals(cards, AppRun.bankServer().bank.clients.get("smirnova").cards.size());

        // A plastic card's application is kept as a CARD_ISSUE document with an accepted status.
        CardIssueDocFragment doc = openDocument(app, "smirnova", "CARD_ISSUE", CardIssueDocFragment.class);
        String document = boundTexts(doc.requireView());
        assertTrue(document, document.contains("Карта | " + CLASSIC));
        assertTrue(document, document.contains("В банке | БИК: 049999001, Тестовый банк"));
        assertTrue(document, document.contains("Принято банком"));
    }

    @Test
    public void aCardWithoutTheHoldersNameIsNotOrdered() {
        AppRun app = new AppRun();
        CardIssueProductsFragment form = openCardForm(app, "smirnova", VIRTUAL);
        fill(app, form, "", "Ромашка");
        app.click(form, R.id.btn);
        // Local checks stop the submit: no request is queued, the form stays, and the holder field
        // shows its empty-field error.
        assertTrue(form.getRequestList().isEmpty());
        assertTrue(form.isAdded());
        TextboxControl name = control(form, "Имя на карте");
        // String.valueOf makes a missing error fail the comparison as "null" instead of throwing a
        // NullPointerException.
        assertEquals("Поле не заполнено", String.valueOf(((TextInputLayout) name.findViewById(R.id.input_layout)).getError()));
    }

    @Test
    public void aHoldersNameNotInLatinLettersIsRefusedByTheBank() {
        AppRun app = new AppRun();
        int cards = AppRun.bankServer().bank.clients.get("smirnova").cards.size();
        CardIssueProductsFragment form = openCardForm(app, "smirnova", VIRTUAL);
        // A Cyrillic holder name passes the form's local checks but is refused by the bank in a
        // dialog, and no card is added.
        fill(app, form, "Мария Смирнова", "Ромашка");
        app.click(form, R.id.btn);
        app.waitUntil("the refusal", () -> app.dialogMessage() != null);
        assertTrue(app.dialogMessage(), app.dialogMessage().startsWith("Имя и фамилию держателя укажите латинскими буквами"));
        assertEquals(cards, AppRun.bankServer().bank.clients.get("smirnova").cards.size());
    }

    @Test
    public void aClientWithoutARoubleAccountIsOfferedNoCard() {
        AppRun app = new AppRun();
        // This client has no rouble account, so the form shows its empty text and hides its submit
        // button.
        CardIssueProductsFragment form = openCardForm(app, "kuznetsov", VIRTUAL);
        assertEquals("Нет счетов для этой операции", text(form, R.id.empty_text));
        assertEquals(View.GONE, form.requireView().findViewById(R.id.btn).getVisibility());
    }

    @Test
    public void aCardOfAnotherBankIsLinkedOnTheBanksPageAndThenRemoved() throws IOException {
        AppRun app = new AppRun();
        CardWebViewFragment screen = openCardPage(app);
        WebView page = (WebView) screen.requireView();
        String url = Shadows.shadowOf(page).getLastLoadedUrl();
        // The WebView should have loaded the bank server's card page with a session parameter,
        // which the requests below reuse.
        assertTrue(url, url.startsWith("http://127.0.0.1:18080/mpi/card?session="));

        // What the user fills in on the bank's page; the page sends the WebView to its return address.
        assertTrue(get(url).contains("name=\"pan\""));
        // The expiry is month 12 of the year two ahead of the current one, written with two
        // digits, so the card is never already expired.
        String redirect = post(url, "pan=4111+1111+1111+1111&expiry=12%2F" + (java.time.Year.now().getValue() % 100 + 2));
        assertTrue(redirect, redirect.startsWith("http://127.0.0.1:18080/mpi/done?card="));
        // True means the app's WebView client took over the return address instead of letting the
        // page load it. That completes the linking, which the toast confirms.
        assertTrue(Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, request(redirect)));
        ShadowLooper.idleMainLooper();
        assertEquals("Карта добавлена", ShadowToast.getTextOfLatestToast());
        // After linking, the app leaves the WebView for the list of cards to order.
        app.waitFor(OrderCardFragment.class);

        JsonArray linked = AppRun.bankServer().bank.clients.get("smirnova").b2pCards;
        assertEquals(1, linked.size());
        // The bank stores the number masked, keeping only the first six and last four digits.
        assertEquals("411111******1111", linked.get(0).getAsJsonObject().get("number").getAsString());
        FinancesFragment finances = openFinances(app);
        assertTrue(financesRow(finances, "Карта другого банка | ").contains("Удалить"));

        // The row is bound off-screen, but its delete button still carries the click listener the
        // adapter set.
        financesRowView(finances, "Карта другого банка | ").findViewById(R.id.delete_btn).performClick();
        ShadowLooper.idleMainLooper();
        // Waits until the list no longer shows the row, not only for the request to finish,
        // because the list is reloaded after the deletion.
        app.waitUntil("the card removed", () -> finances.getRequestList().isEmpty()
                && !items(finances.requireView().findViewById(R.id.recycler)).contains("Карта другого банка"));
        // linked is the bank's own array read earlier, so an empty array shows the card was
        // removed at the bank.
        assertEquals(0, linked.size());
    }

    @Test
    public void anAddressThatIsNotTheBanksReturnIsLeftToThePage() {
        AppRun app = new AppRun();
        CardWebViewFragment screen = openCardPage(app);
        WebView page = (WebView) screen.requireView();
        // A wrong card keeps the bank's page on its form: the WebView follows no return address.
        assertFalse(Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                request(Shadows.shadowOf(page).getLastLoadedUrl())));
        assertTrue(screen.isAdded());
    }

    // ---- steps

    /** Signs the client in, skips setting a PIN and waits for the main page's answers. */
    private static MainPageFragment signIn(AppRun app, String login) {
        // Each client's password is the login followed by 123.
        app.signIn(login, login + "123");
        app.click(app.waitFor(PinCodeFragment.class), R.id.pin_code_cancel);
        return app.mainPage();
    }

    private static ProductShowcaseFragment openShowcase(AppRun app, String login) {
        MainPageFragment page = signIn(app, login);
        app.click(page, R.id.open_new_product);
        ProductShowcaseFragment showcase = app.waitFor(ProductShowcaseFragment.class);
        app.waitUntil("the bank's cards", () -> showcase.getRequestList().isEmpty());
        return showcase;
    }

    /** Taps the card of the product in the showcase's row of cards. */
    private static void tapCard(AppRun app, ProductShowcaseFragment showcase, String product) {
        RecyclerView cards = showcase.requireView().findViewById(R.id.product_showcase_cards);
        // Iterates over the adapter's items rather than the child views, binding each row itself
        // so cards not laid out are found too. A row must read exactly the product followed by " |
        // ".
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            View row = bind(cards, i).itemView;
            if (boundTexts(row).equals(product + " | ")) {
                row.findViewById(R.id.card_new_product).performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // fail throws, so the loop's return is the only normal way out.
        fail("no " + product + " in " + items(cards));
    }

    private static CardIssueProductsFragment openCardForm(AppRun app, String login, String product) {
        tapCard(app, openShowcase(app, login), product);
        CardIssueProductsFragment form = app.waitFor(CardIssueProductsFragment.class);
        // The form loads its accounts from the bank, and its request list is empty once the answer
        // is in.
        app.waitUntil("the card's form", () -> form.getRequestList().isEmpty());
        return form;
    }

    private static void fill(AppRun app, CardIssueProductsFragment form, String holder, String codeword) {
        control(form, "Имя на карте").setText(holder);
        control(form, "Кодовое слово").setText(codeword);
        // Idling lets work posted by the controls' text changes run before the form is submitted.
        ShadowLooper.idleMainLooper();
    }

    private static TextboxControl control(Fragment form, String label) {
        ViewGroup layout = form.requireView().findViewById(R.id.form_layout);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            // Only direct children of form_layout are searched, and the first control with a
            // matching label wins.
            if (child instanceof TextboxControl && label.equals(((TextboxControl) child).getLabel())) {
                return (TextboxControl) child;
            }
        }
        fail("no " + label + " in " + boundTexts(layout));
        // Never reached, because fail throws; the return is needed only so the method compiles.
        return null;
    }

    /** The bank's card page, opened from the list of cards to order. */
    private static CardWebViewFragment openCardPage(AppRun app) {
        ProductShowcaseFragment showcase = openShowcase(app, "smirnova");
        // Opens the full list of cards to order, which offers linking a card of another bank.
        app.click(showcase, R.id.product_showcase_cards_all);
        app.waitFor(OrderCardFragment.class);
        app.clickText("Добавить карту другого банка");
        return app.waitFor(CardWebViewFragment.class);
    }

    /** Back to the main page, then its list of all the client's products. */
    private static FinancesFragment openFinances(AppRun app) {
        // Presses back at most four times, stopping as soon as the main page is found, so a back
        // stack that never reaches it cannot loop forever.
        for (int i = 0; i < 4 && app.find(MainPageFragment.class) == null; i++) {
            app.activity.onBackPressed();
            ShadowLooper.idleMainLooper();
        }
        app.click(app.mainPage(), R.id.finances_header_all);
        FinancesFragment finances = app.waitFor(FinancesFragment.class);
        app.waitUntil("the products", () -> finances.getRequestList().isEmpty());
        return finances;
    }

    private static String financesRow(FinancesFragment finances, String start) {
        return boundTexts(financesRowView(finances, start));
    }

    private static View financesRowView(FinancesFragment finances, String start) {
        RecyclerView list = finances.requireView().findViewById(R.id.recycler);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = bind(list, i).itemView;
            // Matches with contains, so the first row whose text includes start anywhere is
            // returned.
            if (boundTexts(row).contains(start)) {
                return row;
            }
        }
        fail("no " + start + " in " + items(list));
        return null;
    }


    /** The texts of the main page's row of the product whose number ends so. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static String mainPageRow(AppRun app, String start, String last4) {
        RecyclerView list = app.mainPage().requireView().findViewById(R.id.finances_list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            String row = boundTexts(bind(list, i).itemView);
            if (row.startsWith(start) && row.contains(last4)) {
                return row;
            }
        }
        fail("no " + start + last4 + " in " + items(list));
        return null;
    }

    private static JsonObject account(String login, long id) {
        for (JsonElement element : AppRun.bankServer().bank.clients.get(login).accounts) {
            // Account ids are compared as longs. A client without that id ends in an
            // AssertionError naming it.
            if (element.getAsJsonObject().get("id").getAsLong() == id) {
                return element.getAsJsonObject();
            }
        }
        throw new AssertionError("no account " + id);
    }

    /**
     * Opens the client's last application of this kind that the bank keeps, as the documents list
     * opens a document it lists.
     */
    private static <T extends Fragment> T openDocument(AppRun app, String login, String kind, Class<T> type) {
        JsonArray documents = AppRun.bankServer().bank.clients.get(login).documents;
        JsonObject last = null;
        // A client whose documents array is null skips the loop, and assertNotNull then fails with
        // the kind.
        for (int i = 0; documents != null && i < documents.size(); i++) {
            // last is overwritten on every match, so the last matching document in the bank's list
            // wins.
            if (documents.get(i).getAsJsonObject().get("kind").getAsString().equals(kind)) {
                last = documents.get(i).getAsJsonObject();
            }
        }
        assertNotNull("the bank keeps no " + kind, last);
        // The models name their fields by Gson's own @SerializedName, as the documents list reads them.
        FreeDoc doc = new Gson().fromJson(last.toString(), FreeDoc.class);
        // Only VCARD_ISSUE gets its own screen; any other kind opens CardIssueDocFragment, so type
        // must match this choice or waitFor will not find it.
        Fragment screen = kind.equals("VCARD_ISSUE") ? VCardIssueDocFragment.newInstance(doc) : CardIssueDocFragment.newInstance(doc);
        app.activity.innerClick(screen, null);
        ShadowLooper.idleMainLooper();
        T shown = app.waitFor(type);
        // The cast assumes every document screen is a DataDroidFragment, whose requests are
        // awaited before its texts are read.
        app.waitUntil("the document", () -> ((DataDroidFragment) shown).getRequestList().isEmpty());
        return shown;
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            // Reads the whole response body as UTF-8. A GET follows redirects by default, unlike
            // the POST below.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Posts the page's form and gives the address the page sends the WebView to. */
    private static String post(String url, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Redirects must not be followed, or the 302's Location would be replaced by the next
        // page's response.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // The page answers a submitted form with a 302, and its Location is the address the
        // WebView would be sent to.
        assertEquals(302, connection.getResponseCode());
        return connection.getHeaderField("Location");
    }

    /** The request a WebView hands its client when the page goes to this address. */
    private static WebResourceRequest request(String url) {
        // A minimal request for the page's own navigation: main frame, a redirect, no user
        // gesture, GET and no headers.
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return true;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    private static String sum(double value) {
        // Formats with spaces between thousands and a comma before the decimals, dropping zero
        // fractions: 4900 gives "4 900" and 4900.5 gives "4 900,5".
        java.text.DecimalFormat format = new java.text.DecimalFormat("#,##0.##");
        java.text.DecimalFormatSymbols symbols = format.getDecimalFormatSymbols();
        // Setting both separators explicitly makes the output the same whatever the JVM's default
        // locale.
        symbols.setGroupingSeparator(' ');
        symbols.setDecimalSeparator(',');
        format.setDecimalFormatSymbols(symbols);
        return format.format(value);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static RecyclerView.ViewHolder bind(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Each call creates a fresh holder through the adapter's public create and bind calls, for
        // rows that are not attached to the list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /** The texts of every row of a list, bound as the list binds them. */
    private static String items(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row's boundTexts ends in " | ", so rows simply run together in adapter order.
            out.append(boundTexts(bind(list, i).itemView));
        }
        return out.toString();
    }

    private static String text(Fragment screen, int... ids) {
        View view = screen.requireView();
        for (int id : ids) {
            view = view.findViewById(id);
        }
        // Replaces every whitespace, no-break and narrow no-break space with a plain space, so
        // formatted amounts and labels compare with ordinary strings.
        return ((TextView) view).getText().toString().replaceAll("[\\s\\u00a0\\u202f]", " ");
    }
}
