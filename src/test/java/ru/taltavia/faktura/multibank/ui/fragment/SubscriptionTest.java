/*
 * Tests of charge subscriptions, reached by signing in, opening the payments tab and tapping its
 * subscriptions entry. From that list a test opens a subscription's charges, then the
 * ChargePaymentFragment form for one charge, and checks texts, dialogs, balance and statement
 * after the test bank answers. The step helpers wait at each screen until the fragment is found,
 * its view exists and its getRequestList() is empty, which marks its requests to the bank as
 * finished; only then are texts read. field() and row() look up children by label or by shown text
 * and fail with the texts they did find.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ru.taltavia.faktura.multibank.AppRun.shownText;
import static ru.taltavia.faktura.multibank.AppRun.shownTexts;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import ru.taltavia.faktura.multibank.AppRun;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.AccountsControl;
import ru.taltavia.faktura.multibank.model.forms.ValidateControl;
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.ConfirmedPaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions.ChargeSubscriptionFragment;
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions.SubscriptionsFragment;

/**
 * Subscriptions to charges (fines, taxes), from the payments tab's services: a subscription's
 * unpaid charges, one paid, SMS notices switched on, a subscription deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    private static final String CAR = "Автомобиль Лада Веста";
    /**
     * Two-digit day and month, matching how the form and the charge rows print dates.
     */
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy");

    @Test
    public void aFineIsPaidFromItsSubscriptionAndLeavesItsCharges() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        SubscriptionsFragment list = subscriptions(app);
        assertEquals("Штрафы ГИБДД | Автомобиль Лада Веста | Налоги | Налоги по ИНН | ", rows(list));
        ChargeSubscriptionFragment charges = charges(app, CAR);
        // The fine was issued five days ago, and its discount runs twenty days from issue, so the
        // expected end date is fifteen days ahead of today.
        LocalDate issued = LocalDate.now().minusDays(5);
        assertEquals("Иванов Иван Иванович | Штрафы | 1 500 ₽ | "
                + "Иванов Иван Иванович | Штрафы | 500 ₽ | Скидка до " + issued.plusDays(20).format(DATE) + " | ", rows(charges));

        ((RecyclerView) charges.requireView().findViewById(R.id.charge_recycler)).getChildAt(1).performClick();
        // The row tapped just above is the second one, the 500 ₽ fine, so the form shows that
        // charge's payer, issue date and UIN.
        ChargePaymentFragment form = form(app);
        assertEquals("Иванов Иван Иванович", shownText(field(form, R.string.frag_a_charge_payer)));
        assertEquals(issued.format(DATE), shownText(field(form, R.string.frag_a_charge_date)));
        assertEquals("18810177250100012345", shownText(field(form, R.string.frag_a_charge_uin)));
        // The charge is paid from the ruble current account; the dollar account case is refused in
        // a separate test.
        from(app, form, "Текущий счёт");
        app.click(form, R.id.btn);
        ConfirmedPaymentFragment result = app.waitFor(ConfirmedPaymentFragment.class);
        assertEquals("Исполнен | ГУ МВД России по г. Москве: Штрафы, УИН 18810177250100012345, сумма 500,00 ₽ | ОК | ",
                shownTexts(result.requireView()));

        app.click(result, R.id.confirmed_payment_ok);
        charges = app.waitFor(ChargeSubscriptionFragment.class);
        // charges is reassigned, so the lambda needs this effectively final copy.
        ChargeSubscriptionFragment after = charges;
        // The charges list reloads after the payment; texts are read only once its request is
        // done.
        app.waitUntil("the charges", () -> after.getRequestList().isEmpty());
        app.idle();
        assertEquals("Иванов Иван Иванович | Штрафы | 1 500 ₽ | ", rows(charges));
        // Worked number: the starting balance of 125 000,5 ₽ less the 500 ₽ fine gives 124 500,5
        // ₽.
        assertEquals("124 500,5 ₽", app.balanceOnMainPage());
        assertEquals("Оплата начисления: Штрафы, УИН 18810177250100012345", app.statement().get(1));
    }

    @Test
    public void theMainPageToldOfAnUnpaidFineOpensItsPayment() {
        AppRun app = new AppRun();
        MainPageFragment page = app.signInToMainPage();
        // A tap on the notices' card lists them all; the three charges follow the loan, documents and application,
        // oldest first, so the newest fine comes last.
        app.click(page, R.id.card_first);
        RecyclerView notices = page.requireView().findViewById(R.id.recycler_notice);
        assertEquals(6, notices.getAdapter().getItemCount());
        // RecyclerView creates holders only for rows on screen, so the list is scrolled to the
        // last row and the test waits until that row is bound.
        notices.scrollToPosition(5);
        app.waitUntil("the fine's notice", () -> notices.findViewHolderForAdapterPosition(5) != null);
        notices.findViewHolderForAdapterPosition(5).itemView.performClick();
        ChargePaymentFragment form = form(app);
        assertEquals("18810177250100012345", shownText(field(form, R.string.frag_a_charge_uin)));
        // The sum field holds the raw amount, not the formatted ruble text.
        assertEquals("500.0", shownText(field(form, R.string.payment_sum)));
    }

    @Test
    public void aChargePaidFromTheDollarAccountIsRefusedByTheBank() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        subscriptions(app);
        ChargeSubscriptionFragment charges = charges(app, "Налоги по ИНН");
        ((RecyclerView) charges.requireView().findViewById(R.id.charge_recycler)).getChildAt(0).performClick();
        ChargePaymentFragment form = form(app);
        from(app, form, "Валютный счёт");
        app.click(form, R.id.btn);
        // Both conditions are needed: the request must be finished and the refusal dialog must be
        // up.
        app.waitUntil("the bank's answer", () -> form.getRequestList().isEmpty() && app.dialogMessage() != null);
        assertEquals("Начисления оплачиваются со счёта в рублях", app.dialogMessage());
        // The refused payment leaves the balance at its starting value.
        assertEquals("125 000,5 ₽", app.balanceOnMainPage());
    }

    @Test
    public void newChargesAreToldBySmsOnceSwitchedOn() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        SubscriptionsFragment list = subscriptions(app);
        CompoundButton bySms = list.requireView().findViewById(R.id.receive_notifications);
        // Notices by SMS start switched off for this client.
        assertFalse(bySms.isChecked());
        // The click toggles the switch and sends the new state to the bank; the test waits for
        // that request to finish.
        bySms.performClick();
        app.waitUntil("the bank's answer", () -> list.getRequestList().isEmpty());

        app.click(list, R.id.subscriptionsBackButton);
        // Leaving and reopening the list shows the state the bank returns, not the state the old
        // switch view still holds.
        SubscriptionsFragment again = subscriptions(app);
        assertTrue(((CompoundButton) again.requireView().findViewById(R.id.receive_notifications)).isChecked());
    }

    @Test
    public void aDeletedSubscriptionIsGoneFromTheList() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        SubscriptionsFragment list = subscriptions(app);
        // A long click on the row asks for confirmation; idling the main looper lets the dialog
        // show.
        row(list, "Налоги по ИНН").performLongClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Удалить подписку? Начисления по ней больше не будут приходить",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        app.waitUntil("the list again", () -> list.getRequestList().isEmpty());
        app.idle();
        // Only the first two texts of the earlier list remain.
        assertEquals("Штрафы ГИБДД | Автомобиль Лада Веста | ", rows(list));
    }

    // ---- Steps ----

    private static SubscriptionsFragment subscriptions(AppRun app) {
        // The payments tab is opened only when it is not already shown, so a second call after
        // going back reuses the open tab.
        if (app.find(PaymentsWithTemplatesFragment.class) == null) {
            app.activity.findViewById(R.id.nav_payments).performClick();
        }
        PaymentsWithTemplatesFragment payments = app.waitFor(PaymentsWithTemplatesFragment.class);
        // The templates are waited for first so the tab has settled before its subscriptions entry
        // is tapped.
        app.waitUntil("the templates", () -> payments.getRequestList().isEmpty());
        app.clickText("Подписки");
        SubscriptionsFragment list = app.waitFor(SubscriptionsFragment.class);
        // waitFor can return before the view is created, so getView() is checked before the
        // request list.
        app.waitUntil("the subscriptions", () -> list.getView() != null && list.getRequestList().isEmpty());
        app.idle();
        return list;
    }

    private static ChargeSubscriptionFragment charges(AppRun app, String subscription) {
        app.clickText(subscription);
        ChargeSubscriptionFragment charges = app.waitFor(ChargeSubscriptionFragment.class);
        app.waitUntil("the charges", () -> charges.getView() != null && charges.getRequestList().isEmpty());
        app.idle();
        return charges;
    }

    private static ChargePaymentFragment form(AppRun app) {
        ChargePaymentFragment form = app.waitFor(ChargePaymentFragment.class);
        // The form's controls are built after its data arrives, so an empty form_layout means the
        // form is not ready yet.
        app.waitUntil("the form", () -> form.getView() != null && form.getRequestList().isEmpty()
                && ((ViewGroup) form.requireView().findViewById(R.id.form_layout)).getChildCount() > 0);
        return form;
    }

    /**
     * Picks the account to pay from in the form's account list.
     */
    private static void from(AppRun app, ChargePaymentFragment form, String account) {
        ViewGroup layout = form.requireView().findViewById(R.id.form_layout);
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Each AccountsControl has its onClick called directly, which opens its account
            // chooser; idling lets the chooser show before choose() picks the account by its text.
            if (layout.getChildAt(i) instanceof AccountsControl) {
                ((AccountsControl) layout.getChildAt(i)).onClick(layout.getChildAt(i));
            }
        }
        ShadowLooper.idleMainLooper();
        app.choose(account);
    }

    /**
     * The form's field labelled with the string.
     */
    private static ValidateControl field(Fragment form, int label) {
        ViewGroup layout = form.requireView().findViewById(R.id.form_layout);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            // The label is compared with the resolved string, so the lookup follows the string
            // resource rather than a hard-coded text.
            if (child instanceof ValidateControl && form.getString(label).equals(((ValidateControl) child).getLabel())) {
                return (ValidateControl) child;
            }
        }
        // The failure lists the texts the form did show, to help see which label is missing.
        throw new AssertionError("no field " + form.getString(label) + " in " + shownTexts(layout));
    }

    /**
     * The row of a list that shows the text.
     */
    private static View row(Fragment screen, String text) {
        RecyclerView recycler = screen.requireView().findViewById(R.id.recycler);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            // Only an exact match counts: a row is picked when it shows this one text and nothing
            // else, e.g. "Налоги по ИНН | ".
            if (shownTexts(recycler.getChildAt(i)).equals(text + " | ")) {
                return recycler.getChildAt(i);
            }
        }
        throw new AssertionError("no " + text + " in " + shownTexts(recycler));
    }

    /**
     * The texts the list's rows show, in order.
     */
    private static String rows(Fragment screen) {
        View list = screen.requireView().findViewById(R.id.recycler);
        // The subscriptions list uses recycler and the charges screen uses charge_recycler;
        // findViewById returns null for the id a screen lacks, and the other id is used instead.
        return shownTexts(list != null ? list : screen.requireView().findViewById(R.id.charge_recycler));
    }
}
