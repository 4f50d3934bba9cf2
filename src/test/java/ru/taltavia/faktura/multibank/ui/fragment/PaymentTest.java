package ru.taltavia.faktura.multibank.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.taltavia.faktura.multibank.AppRun;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.model.forms.ValidateControl;
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.ConfirmedPaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.AccountDetailFragment;

/**
 * Payments for services through the bank's forms, from the payments tab: a category, its provider,
 * the provider's screens, the payment and its result, the statement.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    @Test
    public void aPhoneIsPaidFromThePaymentsTabAndThePaymentShowsInTheStatement() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        ServicePaymentFragment form = category(app, "Телефон", "МТС");
        assertEquals("Текущий счёт · 1001", shownText(control(form, "from")));
        type(form, "phone", "9001234567");
        type(form, "sum", "300");
        ConfirmedPaymentFragment result = pay(app, form);
        assertEquals("Исполнен | МТС, +7 (900) 123-45-67: сумма 300,00 ₽, комиссия 0,00 ₽ | ОК | ", texts(result.requireView()));

        app.click(result, R.id.confirmed_payment_ok);
        app.waitFor(PaymentsWithTemplatesFragment.class);
        assertEquals("124 700,5 ₽", balanceOnMainPage(app));
        assertEquals("Оплата услуг: МТС, +7 (900) 123-45-67", statement(app).get(1));
    }

    // ---- Steps ----

    /**
     * From the payments tab, the category's form with the provider picked from its list.
     */
    private static ServicePaymentFragment category(AppRun app, String category, String provider) {
        app.activity.findViewById(R.id.nav_payments).performClick();
        PaymentsWithTemplatesFragment payments = app.waitFor(PaymentsWithTemplatesFragment.class);
        app.waitUntil("the templates", () -> payments.getRequestList().isEmpty());
        app.clickText(category);
        ServicePaymentFragment form = form(app);
        control(form, "serviceId").performClick();
        ShadowLooper.idleMainLooper();
        SearchItemFragment search = app.waitFor(SearchItemFragment.class);
        ListView list = search.requireView().findViewById(R.id.search_item_list);
        int position = 0;
        while (!provider.equals(list.getItemAtPosition(position))) {
            position++;
        }
        list.performItemClick(list.getChildAt(position), position, position);
        ShadowLooper.idleMainLooper();
        return form(app);
    }

    /**
     * The payment form once the server's answers to it are there.
     */
    private static ServicePaymentFragment form(AppRun app) {
        ServicePaymentFragment form = app.waitFor(ServicePaymentFragment.class);
        app.waitUntil("the form", () -> form.getRequestList().isEmpty() && form.getView() != null);
        return form;
    }

    private static ConfirmedPaymentFragment pay(AppRun app, ServicePaymentFragment form) {
        app.click(form, R.id.btn);
        return app.waitFor(ConfirmedPaymentFragment.class);
    }

    /**
     * The control of the form's field with this request key.
     */
    private static ValidateControl control(Fragment form, String reqKey) {
        ViewGroup layout = form.requireView().findViewById(R.id.form_layout);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof ValidateControl && reqKey.equals(((ValidateControl) child).getReqKey())) {
                return (ValidateControl) child;
            }
        }
        throw new AssertionError("no field " + reqKey + " in " + texts(form.requireView()));
    }

    private static void type(Fragment form, String reqKey, String text) {
        ((TextboxControl) control(form, reqKey)).setText(text);
        ShadowLooper.idleMainLooper();
    }

    private static String shownText(ValidateControl control) {
        return ((TextboxControl) control).getText().toString();
    }

    /**
     * The balance the main page shows for the current account after it loaded again.
     */
    private static String balanceOnMainPage(AppRun app) {
        app.activity.findViewById(R.id.nav_main).performClick();
        MainPageFragment page = app.mainPage();
        RecyclerView finances = page.requireView().findViewById(R.id.finances_list);
        View account = finances.getChildAt(0);
        assertEquals("Текущий счёт", ((TextView) account.findViewById(R.id.productName)).getText().toString());
        return texts(account).split(" \\| ")[1];
    }

    /**
     * The titles of the current account's statement, newest first; null stands for a date's row.
     */
    private static List<Object> statement(AppRun app) {
        RecyclerView finances = app.find(MainPageFragment.class).requireView().findViewById(R.id.finances_list);
        finances.getChildAt(0).performClick();
        app.waitFor(AccountDetailFragment.class);
        PfmProductOperationsFragment history = app.waitFor(PfmProductOperationsFragment.class);
        app.waitUntil("the account's statement", () -> history.getRequestList().isEmpty());
        ListView operations = history.requireView().findViewById(R.id.content);
        List<Object> titles = new ArrayList<>();
        for (int i = 0; i < operations.getAdapter().getCount(); i++) {
            titles.add(((Map<?, ?>) operations.getAdapter().getItem(i)).get("title"));
        }
        return titles;
    }

    /**
     * The shown texts under the view, in order; sums' narrow and non-breaking spaces read as spaces.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        texts(view, out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            out.append(((TextView) view).getText().toString().replaceAll("[\\s\\u00a0\\u202f]", " ")).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
