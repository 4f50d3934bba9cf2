/*
 * Drives the signed-in app through the operations tab and the PFM analytics, and asserts on the
 * text the screens show. The helpers below chain the steps: openOperations signs in and shows the
 * tape, openDetail opens one row from it, and openRevoke opens the revoke form from that detail,
 * so each needs the screen the one before left. Every step waits for its fragment and for that
 * fragment's requests to be answered before it reads views. A second client session, opened over
 * plain HTTP against the same bank server, changes server state behind the app's back.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import bankserver.Bank;

import ru.taltavia.faktura.multibank.AppRun;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.dialog.pfmCategories_bottomsheet.PfmCategoriesBottomSheetDialog;
import ru.taltavia.faktura.multibank.ui.fragment.operations_fragment.OperationsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.revoke_reason_fragment.RevokeReasonFragment;
import ru.taltavia.faktura.piechart.PieChart;

/**
 * The operations tab and the PFM analytics over the operations of all the client's products: an
 * operation's detail, changing its category, the sums per category of a period, revoking a payment.
 */
@RunWith(RobolectricTestRunner.class)
public class OperationsTest {

    @Test
    public void theOperationsTabListsTheOperationsOfAllProductsNewestFirst() {
        AppRun app = new AppRun();
        String list = AppRun.listTexts(openOperations(app).requireView().findViewById(R.id.recycler));
        // Each row reads amount, name and category, ending with "\n". Debits are negative and
        // credits positive, and the dollar credit keeps its own currency. The order across all
        // products is newest first.
        assertEquals("-2 400 ₽ | Оплата услуг ЖКХ | ЖКХ | \n"
                + "-600 ₽ | Оплата мобильной связи | Связь | \n"
                + "-850 ₽ | Кафе «Ромашка» | Продукты и кафе | \n"
                + "-3 250,4 ₽ | Супермаркет | Продукты и кафе | \n"
                + "1 500 $ | Зачисление на валютный счёт | Переводы | \n"
                + "95 000 ₽ | Заработная плата | Зарплата | \n"
                + "-1 200 ₽ | Гипермаркет «Лента» | Продукты и кафе | \n", list);
    }

    @Test
    public void anExecutedOperationShowsItsDetailWithoutRevoke() {
        AppRun app = new AppRun();
        openOperations(app);
        PfmOperationDetailFragment detail = openDetail(app, "Оплата мобильной связи");
        String shown = AppRun.shownTexts(detail.requireView());
        // The detail begins with the name, the signed amount and the currency code. Only executed
        // operations offer "Повторить", and no "Отменить" may appear.
        assertTrue(shown, shown.startsWith("Оплата мобильной связи | -600 ₽ | RUB | "));
        assertTrue(shown, shown.contains(" | Исполнен | Повторить | Категория | Связь | "));
        assertFalse(shown, shown.contains("Отменить"));
    }

    @Test
    public void aChangedCategoryShowsInTheDetailTheTapeAndTheSums() {
        AppRun app = new AppRun();
        OperationsFragment operations = openOperations(app);
        PfmOperationDetailFragment detail = openDetail(app, "Кафе «Ромашка»");
        app.click(detail, R.id.pfm_category);
        PfmCategoriesBottomSheetDialog sheet = app.waitFor(PfmCategoriesBottomSheetDialog.class);
        RecyclerView list = sheet.requireView().findViewById(R.id.recycler_container_pfm_categorise);
        assertEquals("Зарплата | \nПродукты и кафе | \nСвязь | \nЖКХ | \nПереводы | \nПрочее | \n", AppRun.listTexts(list));
        // Without the scroll and the short idle, the RecyclerView may not have laid out the sixth
        // row, so clickText would not find "Прочее".
        list.scrollToPosition(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        app.clickText(sheet.requireView(), "Прочее");
        // This waits for the category change to be answered before the detail is read, so the new
        // category comes from the server's reply.
        app.waitForAnswers(detail);
        assertTrue(AppRun.shownTexts(detail.requireView()).contains("Категория | Прочее | "));

        app.activity.onBackPressed();
        // Going back reloads the tape, so the row shows the category stored on the server rather
        // than a value cached in the detail.
        app.waitForAnswers(app.waitFor(OperationsFragment.class));
        String tape = AppRun.listTexts(operations.requireView().findViewById(R.id.recycler));
        assertTrue(tape, tape.contains("-850 ₽ | Кафе «Ромашка» | Прочее | "));
        PfmFragment pfm = openPfm(app);
        // The café's 850 now leaves "Продукты и кафе" (3 250,4) for "Прочее" (850). The slices are
        // expenses only, sorted descending: 3250.4, 2400, 850, 600.
        assertArrayEquals(new float[]{3250.4f, 2400f, 850f, 600f}, ((PieChart) pfm.requireView().findViewById(R.id.chart)).getValues(), 0.001f);
    }

    @Test
    public void thePfmChartSumsTheExpensesOfEachCategoryInThePeriod() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        PfmFragment pfm = openPfm(app);
        PieChart chart = pfm.requireView().findViewById(R.id.chart);
        // The credits (95 000 ₽ and 1 500 $) are left out. The café and the supermarket add up as
        // 850 + 3250.4 = 4100.4, and the total is 4100.4 + 2400 + 600 = 7100.4. This gives shares
        // of 57,7 %, 33,8 % and 8,5 %.
        assertArrayEquals(new float[]{4100.4f, 2400f, 600f}, chart.getValues(), 0.001f);
        assertEquals("4 100,4 ₽ | Продукты и кафе | 57,7 % | \n2 400 ₽ | ЖКХ | 33,8 % | \n600 ₽ | Связь | 8,5 % | \n",
                AppRun.listTexts(pfm.requireView().findViewById(R.id.category_list)));

        // The period before: only the purchase of forty days ago.
        app.click(pfm, R.id.left);
        app.waitForAnswers(pfm);
        // A visible right arrow shows that a later period exists to step back to.
        assertArrayEquals(new float[]{1200f}, chart.getValues(), 0.001f);
        assertEquals(View.VISIBLE, pfm.requireView().findViewById(R.id.right).getVisibility());
    }

    @Test
    public void aCategoryOfThePeriodListsItsOperations() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        openPfm(app);
        // Clicking a category row of the chart's list opens the search of that category's
        // operations within the shown period. That is why the older "Лента" purchase is absent.
        app.clickText("Продукты и кафе");
        PfmSearchFragment search = app.waitFor(PfmSearchFragment.class);
        app.waitForAnswers(search);
        assertEquals("-850 ₽ | Кафе «Ромашка» | Продукты и кафе | -3 250,4 ₽ | Супермаркет | Продукты и кафе | ",
                AppRun.shownTexts(search.requireView().findViewById(R.id.search_result_list)));
    }

    @Test
    public void aRevokedPaymentChangesItsStateAndReturnsItsMoney() {
        AppRun app = new AppRun();
        openOperations(app);
        PfmOperationDetailFragment detail = openDetail(app, "Оплата услуг ЖКХ");
        RevokeReasonFragment revoke = openRevoke(app, detail);
        String form = AppRun.shownTexts(revoke.requireView());
        // The form restates the sum with kopecks and names the account the money returns to.
        assertTrue(form, form.startsWith(
                "Платёж «Оплата услуг ЖКХ» на сумму 2 400,00 ₽ будет отозван, деньги вернутся на счёт 40817810000000001001. | "));
        ((TextInputEditText) revoke.requireView().findViewById(R.id.reason)).setText("Ошибка в лицевом счёте");
        app.click(revoke, R.id.revokeButton);
        // The revoke form closes itself once the bank accepts, so its disappearance marks the end
        // of the request.
        app.waitUntil("the revoke's end", () -> app.find(RevokeReasonFragment.class) == null);
        app.waitForAnswers(detail);
        String shown = AppRun.shownTexts(detail.requireView());
        // "Отозван" appears twice, as the state in the header and as the status line, and the
        // entered reason is shown last.
        assertTrue(shown, shown.contains(" | Отозван | Категория | ЖКХ | Отозван | "));
        assertTrue(shown, shown.endsWith("Причина: Ошибка в лицевом счёте | "));
        assertFalse(shown, shown.contains("Отменить"));

        app.activity.findViewById(R.id.nav_main).performClick();
        MainPageFragment page = app.mainPage();
        // The main page does not reload by itself, so onRefresh fetches the balances again. The 2
        // 400 returns: 125 000,5 + 2 400 = 127 400,5.
        page.onRefresh();
        app.waitForAnswers(page);
        String products = AppRun.listTexts(page.requireView().findViewById(R.id.finances_list));
        assertTrue(products, products.contains("Текущий счёт | 127 400,5 ₽ |"));
    }

    @Test
    public void aRevokeWithoutTheAskedReasonIsNotSent() {
        AppRun app = new AppRun();
        openOperations(app);
        RevokeReasonFragment revoke = openRevoke(app, openDetail(app, "Оплата услуг ЖКХ"));
        app.click(revoke, R.id.revokeButton);
        // An empty request list proves the form refused locally and sent nothing.
        assertTrue(revoke.getRequestList().isEmpty());
        assertEquals("Поле не заполнено",
                String.valueOf(((TextInputLayout) revoke.requireView().findViewById(R.id.revokeReasonHint)).getError()));
    }

    @Test
    public void aSecondRevokeIsRefusedWithTheBanksMessage() throws Exception {
        AppRun app = new AppRun();
        openOperations(app);
        RevokeReasonFragment revoke = openRevoke(app, openDetail(app, "Оплата услуг ЖКХ"));
        // Meanwhile the same payment is revoked from another device.
        revokeElsewhere(9004, "Передумал");
        ((TextInputEditText) revoke.requireView().findViewById(R.id.reason)).setText("Ошибка в лицевом счёте");
        app.click(revoke, R.id.revokeButton);
        // The bank refuses because the payment is already revoked, and its message is shown in a
        // dialog.
        app.waitForAnswers(revoke);
        assertEquals("Платёж уже отозван", app.dialogMessage());
    }

    /**
     * The tab is reached from the main page, so sign-in must come first. The returned fragment
     * already has its tape loaded.
     */
    private static OperationsFragment openOperations(AppRun app) {
        app.signInToMainPage();
        app.activity.findViewById(R.id.nav_operations).performClick();
        OperationsFragment operations = app.waitFor(OperationsFragment.class);
        app.waitForAnswers(operations);
        return operations;
    }

    /**
     * clickText needs the operation's row to be on screen, so the tape must be showing.
     */
    private static PfmOperationDetailFragment openDetail(AppRun app, String operation) {
        app.clickText(operation);
        PfmOperationDetailFragment detail = app.waitFor(PfmOperationDetailFragment.class);
        app.waitForAnswers(detail);
        return detail;
    }

    private static RevokeReasonFragment openRevoke(AppRun app, PfmOperationDetailFragment detail) {
        // Revoke is offered only for some operations, so the precondition is asserted before
        // clicking.
        assertEquals(View.VISIBLE, detail.requireView().findViewById(R.id.revoke_btn).getVisibility());
        app.click(detail, R.id.revoke_btn);
        RevokeReasonFragment revoke = app.waitFor(RevokeReasonFragment.class);
        app.waitForAnswers(revoke);
        return revoke;
    }

    /** The PFM analytics from the main page's operations header. */
    private static PfmFragment openPfm(AppRun app) {
        // The PFM entry is on the main page, so this switches to it first from any tab.
        app.activity.findViewById(R.id.nav_main).performClick();
        app.click(app.mainPage(), R.id.pfm);
        PfmFragment pfm = app.waitFor(PfmFragment.class);
        app.waitForAnswers(pfm);
        return pfm;
    }

    /** Signs in to the bank server as the same client from another installation and revokes the payment. */
    private static void revokeElsewhere(long operation, String reason) throws IOException {
        // A separate session on the bank server is independent of the app's session. Its id is
        // read from response.object.session.sessionId.
        JsonObject login = post("json/login", "login=ivanov&password=ivanov123");
        String session = login.getAsJsonObject("object").getAsJsonObject("session").get("sessionId").getAsString();
        // The reason is URL-encoded because it contains Cyrillic and spaces. The call succeeds
        // only if the result equals Bank.OK.
        JsonObject revoke = post("json/revoke", "sessionId=" + session + "&type=OPERATION&id=" + operation
                + "&reason=" + URLEncoder.encode(reason, "UTF-8"));
        assertEquals(Bank.OK, revoke.get("result").getAsInt());
    }

    private static JsonObject post(String action, String form) throws IOException {
        // Each action is a POST under /mobws/ on the local bank server's port.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:"
                + AppRun.bankServer().getPort() + "/mobws/" + action).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The form body is written and closed before the response is read, and closing the stream
        // completes the request.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            // The whole reply is parsed, and only its "response" object is returned. A non-2xx
            // status makes getInputStream throw IOException.
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("response");
        }
    }
}
