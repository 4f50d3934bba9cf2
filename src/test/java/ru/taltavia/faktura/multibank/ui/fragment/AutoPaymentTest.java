/*
 * Signs in, opens the payments tab, waits for its templates, then opens the auto-payments list and
 * reads its rows as phone and amount pairs. Form fields are reached by their position among the
 * children of the form's root view, not by id, so phone, amount, account and save must stay the
 * first four children in that order. Each test waits on the fragments' request lists for the
 * bank's answers before reading or tapping. save waits for the form to close, so that shown can
 * read the refreshed list. Two tests cover rejected input: one refused by the bank and one never
 * sent.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ru.taltavia.faktura.multibank.AppRun;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragment;

/**
 * Auto-payments to mobile phones, from the payments tab's services: the list, an auto-payment
 * changed, deleted and created, each as the bank keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoPaymentTest {

    @Test
    public void aChangedAutoPaymentIsListedWithItsNewSum() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        AutoPaymentsFragment list = autoPayments(app);
        // The single row is the one auto-payment the client starts with. rows reports its phone
        // and its sum, each followed by " | ".
        assertEquals("+79001234567 | 300 ₽ | ", rows(list));
        app.clickText("+79001234567");
        PhoneAutoPaymentFormFragment form = form(app);
        assertEquals("+79001234567", phone(form).getText().toString());
        // The amount field shows the stored sum as a decimal, so 300 reads back as "300.0", while
        // the list shows "300 ₽".
        assertEquals("300.0", amount(form).getText().toString());
        assertEquals("Текущий счёт", account(form).getSelectedItem());
        amount(form).setText("450");
        save(app, form);
        // shown reads the list again after the bank's answer, so 450 here shows the change was
        // kept at the bank, not merely typed.
        assertEquals("+79001234567 | 450 ₽ | ", rows(shown(app)));
    }

    @Test
    public void aDeletedAutoPaymentIsGoneAndANewOneIsSavedInItsPlace() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        AutoPaymentsFragment list = autoPayments(app);
        RecyclerView recycler = list.requireView().findViewById(R.id.recycler);
        // Deletes through the first row's own delete button without opening the form.
        recycler.getChildAt(0).findViewById(R.id.auto_pay_delete).performClick();
        // The list is empty now: the form of the first auto-payment opens in its place.
        PhoneAutoPaymentFormFragment form = form(app);
        assertEquals("", phone(form).getText().toString());
        phone(form).setText("+7 916 555-44-33");
        amount(form).setText("200");
        save(app, form);
        // The phone typed with spaces and a dash is listed as +79165554433, with only digits after
        // the plus.
        assertEquals("+79165554433 | 200 ₽ | ", rows(shown(app)));
    }

    @Test
    public void aNumberThatIsNoMobilePhoneIsRefusedByTheBank() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        autoPayments(app);
        app.clickText("+79001234567");
        PhoneAutoPaymentFormFragment form = form(app);
        phone(form).setText("8 495 123-45-67");
        tapSave(form);
        // Waits for the request to finish and for the refusal dialog to appear. The form stays
        // open afterwards, so the number can be corrected.
        app.waitUntil("the bank's answer", () -> form.getRequestList().isEmpty() && app.dialogMessage() != null);
        assertEquals("Неверный номер мобильного телефона: 8 495 123-45-67", app.dialogMessage());
        assertEquals(form, app.find(PhoneAutoPaymentFormFragment.class));
    }

    @Test
    public void anAutoPaymentWithoutItsPhoneIsNotSent() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        autoPayments(app);
        app.clickText("+79001234567");
        PhoneAutoPaymentFormFragment form = form(app);
        phone(form).setText("");
        tapSave(form);
        // With an empty phone no request is queued. Focus moves to the phone field instead, and
        // the form stays on screen.
        assertTrue(form.getRequestList().isEmpty());
        assertTrue(phone(form).hasFocus());
        assertEquals(form, app.find(PhoneAutoPaymentFormFragment.class));
    }

    // ---- Steps ----

    private static AutoPaymentsFragment autoPayments(AppRun app) {
        app.activity.findViewById(R.id.nav_payments).performClick();
        PaymentsWithTemplatesFragment payments = app.waitFor(PaymentsWithTemplatesFragment.class);
        // The templates load first, and the services entry is tapped only once their request is
        // done.
        app.waitUntil("the templates", () -> payments.getRequestList().isEmpty());
        app.clickText("Автоплатежи");
        return shown(app);
    }

    /**
     * The list of auto-payments once the bank's answer is there.
     */
    private static AutoPaymentsFragment shown(AppRun app) {
        AutoPaymentsFragment list = app.waitFor(AutoPaymentsFragment.class);
        // getView is null until the fragment has created its view, so the request list alone would
        // not be enough. idle then lets the adapter bind its rows before rows reads them.
        app.waitUntil("the auto-payments", () -> list.getView() != null && list.getRequestList().isEmpty());
        app.idle();
        return list;
    }

    private static PhoneAutoPaymentFormFragment form(AppRun app) {
        PhoneAutoPaymentFormFragment form = app.waitFor(PhoneAutoPaymentFormFragment.class);
        // The account spinner is filled from a request. Requiring getCount above zero ensures
        // getSelectedItem has an item to return.
        app.waitUntil("the accounts", () -> form.getRequestList().isEmpty() && account(form).getCount() > 0);
        return form;
    }

    private static void save(AppRun app, PhoneAutoPaymentFormFragment form) {
        tapSave(form);
        // The wait ends only when no PhoneAutoPaymentFormFragment is found, so a save that is
        // refused keeps this wait from succeeding.
        app.waitUntil("the auto-payment saved", () -> app.find(PhoneAutoPaymentFormFragment.class) == null);
    }

    /**
     * The form's views in order: phone, amount, account, save button.
     */
    private static EditText phone(PhoneAutoPaymentFormFragment form) {
        // If the layout's order changes, these casts fail with ClassCastException, which points
        // straight at the position assumption.
        return (EditText) ((ViewGroup) form.requireView()).getChildAt(0);
    }

    private static EditText amount(PhoneAutoPaymentFormFragment form) {
        return (EditText) ((ViewGroup) form.requireView()).getChildAt(1);
    }

    private static Spinner account(PhoneAutoPaymentFormFragment form) {
        return (Spinner) ((ViewGroup) form.requireView()).getChildAt(2);
    }

    private static void tapSave(PhoneAutoPaymentFormFragment form) {
        ((ViewGroup) form.requireView()).getChildAt(3).performClick();
        // Idling runs work the click posted, so checks made right after tapSave see its effect.
        ShadowLooper.idleMainLooper();
    }

    /**
     * The phones and sums the list shows.
     */
    private static String rows(AutoPaymentsFragment list) {
        RecyclerView recycler = list.requireView().findViewById(R.id.recycler);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            for (int id : new int[]{R.id.auto_pay_phone, R.id.auto_pay_amount}) {
                // Turns whitespace, no-break spaces and narrow no-break spaces into plain spaces,
                // so a formatted sum such as "450 ₽" compares with an ordinary string.
                out.append(((TextView) recycler.getChildAt(i).findViewById(id)).getText().toString()
                        .replaceAll("[\\s\\u00a0\\u202f]", " ")).append(" | ");
            }
        }
        return out.toString();
    }
}
