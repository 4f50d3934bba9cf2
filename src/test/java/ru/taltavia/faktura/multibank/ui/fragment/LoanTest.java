package ru.taltavia.faktura.multibank.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;

import bankserver.Bank;

import ru.taltavia.faktura.multibank.AppRun;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.model.forms.ValidateControl;
import ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment.LoanInfoFragment;
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.ConfirmedPaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.LoanDetailFragment;

/**
 * The client's loan: its details, terms and schedule, paying it; against the bank server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoanTest {

    @Test
    public void theLoanShowsItsDebtTermsAndASchedulePayingOffTheDebt() {
        AppRun app = new AppRun();
        LoanDetailFragment detail = openLoan(app);
        String shown = AppRun.shownTexts(detail.requireView());
        assertTrue(shown, shown.startsWith("Потребительский кредит | 240 000 ₽ | "));

        app.clickText("Информация о кредите");
        LoanInfoFragment info = app.waitFor(LoanInfoFragment.class);
        String infoTexts = AppRun.shownTexts(info.requireView());
        assertTrue(infoTexts, infoTexts.contains("Остаток | 240 000 ₽ | "));
        assertTrue(infoTexts, infoTexts.contains("К оплате | 12 500 ₽ | "));
        app.activity.onBackPressed();
        app.waitFor(LoanDetailFragment.class);

        app.clickText("Условия");
        LoanPropsFragment props = app.waitFor(LoanPropsFragment.class);
        String terms = AppRun.shownTexts(props.requireView());
        assertTrue(terms, terms.contains("Задолженность | 240 000 ₽ | "));
        app.activity.onBackPressed();
        app.waitFor(LoanDetailFragment.class);

        app.clickText("График платежей");
        LoanScheduleFragment schedule = app.waitFor(LoanScheduleFragment.class);
        app.waitForAnswers(schedule);
        // The planned payments' main debt parts add up to the debt the bank holds; the last one
        // leaves nothing.
        assertEquals(new BigDecimal("240000.00"), mainDebt(schedule));
        app.clickText("Совершённые");
        app.idle();
        String made = rows(schedule);
        assertTrue(made, made.contains("Основной долг: 9 403,24 ₽"));
    }

    @Test
    public void aLoanPaidFromTheMainPagesNoticeLowersTheAccountAndTheDebt() {
        AppRun app = new AppRun();
        PayLoanFragment pay = payFromNotice(app);
        assertEquals("12500.0", ((TextboxControl) control(pay, "amount")).getValue());
        ((TextboxControl) control(pay, "amount")).setText("20000");
        ShadowLooper.idleMainLooper();
        app.click(pay, R.id.btn);
        ConfirmedPaymentFragment result = app.waitFor(ConfirmedPaymentFragment.class);
        String done = AppRun.shownTexts(result.requireView());
        assertTrue(done, done.contains("внесено 20 000,00 ₽, задолженность 220 000,00 ₽"));
        assertEquals(105000.5, account(101).get("balance").getAsDouble(), 0.001);
        assertEquals(220000, loan().get("debt").getAsDouble(), 0.001);

        app.click(result, R.id.confirmed_payment_ok);
        LoanDetailFragment detail = openLoan(app);
        String shown = AppRun.shownTexts(detail.requireView());
        assertTrue(shown, shown.startsWith("Потребительский кредит | 220 000 ₽ | "));
        app.clickText("График платежей");
        LoanScheduleFragment schedule = app.waitFor(LoanScheduleFragment.class);
        app.waitForAnswers(schedule);
        assertEquals(new BigDecimal("220000.00"), mainDebt(schedule));
    }

    @Test
    public void aSumAboveTheAccountsBalanceIsRefused() {
        AppRun app = new AppRun();
        PayLoanFragment pay = payFromNotice(app);
        ((TextboxControl) control(pay, "amount")).setText("200000");
        ShadowLooper.idleMainLooper();
        app.click(pay, R.id.btn);
        app.waitUntil("the refusal", () -> pay.getRequestList().isEmpty() && app.dialogMessage() != null);
        assertTrue(app.dialogMessage(), app.dialogMessage().startsWith("Недостаточно средств"));
        assertEquals(125000.5, account(101).get("balance").getAsDouble(), 0.001);
        assertEquals(240000, loan().get("debt").getAsDouble(), 0.001);
    }

    // ---- steps

    private static Bank.Client client() {
        return AppRun.bankServer().bank.clients.get("ivanov");
    }

    private static JsonObject loan() {
        return Bank.find(client().loans, "id", "401");
    }

    private static JsonObject account(int id) {
        return Bank.find(client().accounts, "id", String.valueOf(id));
    }

    /** Signs in and taps the loan in the list of all the client's products. */
    private static LoanDetailFragment openLoan(AppRun app) {
        MainPageFragment page = app.find(MainPageFragment.class) == null ? app.signInToMainPage() : null;
        if (page == null) {
            app.activity.findViewById(R.id.nav_main).performClick();
            page = app.mainPage();
        }
        app.click(page, R.id.finances_header_all);
        FinancesFragment finances = app.waitFor(FinancesFragment.class);
        app.waitForAnswers(finances);
        RecyclerView list = finances.requireView().findViewById(R.id.recycler);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        app.idle();
        app.clickText("Потребительский кредит");
        return app.waitFor(LoanDetailFragment.class);
    }

    /** Signs in and taps the loan's payment among the main page's notices. */
    private static PayLoanFragment payFromNotice(AppRun app) {
        MainPageFragment page = app.signInToMainPage();
        app.click(page, R.id.card_first);
        RecyclerView list = page.requireView().findViewById(R.id.recycler_notice);
        list.scrollToPosition(0);
        app.waitUntil("the notice laid out", () -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        PayLoanFragment pay = app.waitFor(PayLoanFragment.class);
        app.waitUntil("the form", () -> pay.getRequestList().isEmpty() && pay.getView() != null);
        control(pay, "from").performClick();
        app.choose("Текущий счёт");
        return pay;
    }

    private static ValidateControl control(androidx.fragment.app.Fragment form, String reqKey) {
        ViewGroup layout = form.requireView().findViewById(R.id.form_layout);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof ValidateControl && reqKey.equals(((ValidateControl) child).getReqKey())) {
                return (ValidateControl) child;
            }
        }
        throw new AssertionError("no field " + reqKey + " in " + AppRun.shownTexts(form.requireView()));
    }

    /** Each row of the schedule's list as bound, rows apart by a new line. */
    private static String rows(LoanScheduleFragment schedule) {
        RecyclerView list = schedule.requireView().findViewById(R.id.content);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            out.append(((TextView) holder.itemView.findViewById(R.id.left)).getText()).append('\n');
        }
        return out.toString().replaceAll("[\\u00a0\\u202f]", " ");
    }

    /** The sum of the main debt parts of the planned payments. */
    private static BigDecimal mainDebt(LoanScheduleFragment schedule) {
        BigDecimal sum = BigDecimal.ZERO;
        for (String line : rows(schedule).split("\n")) {
            if (line.startsWith("Основной долг: ")) {
                sum = sum.add(new BigDecimal(line.substring(15).replace(" ₽", "").replace(" ", "").replace(',', '.')));
            }
        }
        return sum.setScale(2);
    }
}
