/*
 * Robolectric tests drive the app's loan and credit screens through an AppRun helper, then check
 * both the texts the screens show and the records the bank server object keeps for the client.
 * Each test creates a new AppRun and reaches its screen through the private steps at the bottom.
 * Those steps sign in, then follow a main page notice, the products list or a deep link intent,
 * and return the fragment once its pending request list is empty. Assertions read the server side
 * through client(), loan() and account(), so a test can see that an accepted payment changed
 * balance and debt while a refused one changed neither. The steps rely on the order of the main
 * page's notices (position 0 the loan payment, position 2 the credit application) and on the
 * client's seeded figures: a 240 000 debt, a 12 500 monthly payment and a 125 000.5 balance on
 * account 101.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.taltavia.faktura.multibank.AppRun.error;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Spinner;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.custom.patched.json.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Calendar;

import bankserver.Bank;

import ru.taltavia.faktura.multibank.AppRun;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.CheckboxControl;
import ru.taltavia.faktura.multibank.model.forms.DateControl;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.model.forms.ValidateControl;
import ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment.LoanInfoFragment;
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.ConfirmedPaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.loan_early_repayment_doc_fragment.LoanEarlyRepaymentDocFragment;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDoc;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.LoanDetailFragment;

/**
 * The client's loan: its details, terms and schedule, paying it; against the bank server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoanTest {

    @Test
    public void theLoanInfoComesBackWhenTheScreenTurns() {
        AppRun app = new AppRun();
        openLoan(app);
        app.clickText("Информация о кредите");
        app.waitFor(LoanInfoFragment.class);
        // The fragment is looked up again from the manager turnTheScreen returns, so the check
        // reads whatever sits in content_frame after the turn and not the instance taken before
        // it.
        LoanInfoFragment info = (LoanInfoFragment) app.turnTheScreen().findFragmentById(R.id.content_frame);
        String infoTexts = AppRun.shownTexts(info.requireView());
        // shownTexts joins the visible texts with " | ", so this pattern means the remaining-debt
        // label is immediately followed by its value.
        assertTrue(infoTexts, infoTexts.contains("Остаток | 240 000 ₽ | "));
    }

    @Test
    public void theLoanShowsItsDebtTermsAndASchedulePayingOffTheDebt() {
        AppRun app = new AppRun();
        LoanDetailFragment detail = openLoan(app);
        String shown = AppRun.shownTexts(detail.requireView());
        // startsWith pins the product title and its debt as the first two texts on the detail
        // screen.
        assertTrue(shown, shown.startsWith("Потребительский кредит | 240 000 ₽ | "));

        app.clickText("Информация о кредите");
        LoanInfoFragment info = app.waitFor(LoanInfoFragment.class);
        String infoTexts = AppRun.shownTexts(info.requireView());
        assertTrue(infoTexts, infoTexts.contains("Остаток | 240 000 ₽ | "));
        assertTrue(infoTexts, infoTexts.contains("К оплате | 12 500 ₽ | "));
        app.activity.onBackPressed();
        // Waiting for the detail screen before the next clickText makes the tap find that screen's
        // text and not the one just left.
        app.waitFor(LoanDetailFragment.class);

        app.clickText("Условия");
        LoanPropsFragment props = app.waitFor(LoanPropsFragment.class);
        String terms = AppRun.shownTexts(props.requireView());
        assertTrue(terms, terms.contains("Задолженность | 240 000 ₽ | "));
        app.activity.onBackPressed();
        app.waitFor(LoanDetailFragment.class);

        app.clickText("График платежей");
        LoanScheduleFragment schedule = app.waitFor(LoanScheduleFragment.class);
        // The schedule rows come from the bank's answers, so they are read only after the
        // fragment's requests finish.
        app.waitForAnswers(schedule);
        // The planned payments' main debt parts add up to the debt the bank holds; the last one
        // leaves nothing.
        assertEquals(new BigDecimal("240000.00"), mainDebt(schedule));
        // Switching to the made-payments tab rebinds the same list, and rows() reads it again
        // after idle.
        app.clickText("Совершённые");
        app.idle();
        String made = rows(schedule);
        assertTrue(made, made.contains("Основной долг: 9 403,24 ₽"));
    }

    @Test
    public void aLoanPaidFromTheMainPagesNoticeLowersTheAccountAndTheDebt() {
        AppRun app = new AppRun();
        PayLoanFragment pay = payFromNotice(app);
        // The amount is prefilled with the monthly payment, held as a double and so rendered as
        // "12500.0".
        assertEquals("12500.0", ((TextboxControl) control(pay, "amount")).getValue());
        ((TextboxControl) control(pay, "amount")).setText("20000");
        // Idling lets the text change reach the form before the pay button reads it.
        ShadowLooper.idleMainLooper();
        app.click(pay, R.id.btn);
        ConfirmedPaymentFragment result = app.waitFor(ConfirmedPaymentFragment.class);
        String done = AppRun.shownTexts(result.requireView());
        assertTrue(done, done.contains("внесено 20 000,00 ₽, задолженность 220 000,00 ₽"));
        // 125 000.5 on account 101 minus the 20 000 paid gives 105 000.5.
        assertEquals(105000.5, account(101).get("balance").getAsDouble(), 0.001);
        // 240 000 minus 20 000 gives 220 000 of debt.
        assertEquals(220000, loan().get("debt").getAsDouble(), 0.001);

        app.click(result, R.id.confirmed_payment_ok);
        // The main page already exists here, so openLoan takes its nav tab branch instead of
        // signing in again.
        LoanDetailFragment detail = openLoan(app);
        String shown = AppRun.shownTexts(detail.requireView());
        assertTrue(shown, shown.startsWith("Потребительский кредит | 220 000 ₽ | "));
        app.clickText("График платежей");
        LoanScheduleFragment schedule = app.waitFor(LoanScheduleFragment.class);
        app.waitForAnswers(schedule);
        // After the payment the planned main debt parts add up to the lowered debt, 220 000.00.
        assertEquals(new BigDecimal("220000.00"), mainDebt(schedule));
    }

    @Test
    public void aSumAboveTheAccountsBalanceIsRefused() {
        AppRun app = new AppRun();
        PayLoanFragment pay = payFromNotice(app);
        ((TextboxControl) control(pay, "amount")).setText("200000");
        ShadowLooper.idleMainLooper();
        app.click(pay, R.id.btn);
        // The refusal dialog appears only after the bank answers, so both conditions are awaited
        // together.
        app.waitUntil("the refusal", () -> pay.getRequestList().isEmpty() && app.dialogMessage() != null);
        assertTrue(app.dialogMessage(), app.dialogMessage().startsWith("Недостаточно средств"));
        // 200 000 exceeds the 125 000.5 balance; balance and debt stay at their seeded values.
        assertEquals(125000.5, account(101).get("balance").getAsDouble(), 0.001);
        assertEquals(240000, loan().get("debt").getAsDouble(), 0.001);
    }

    @Test
    public void aPartialEarlyRepaymentFromTheLinkLowersTheDebtAndThePayment() {
        AppRun app = new AppRun();
        LoanEarlyRepaymentFragment form = openEarlyRepayment(app);
        String shown = AppRun.shownTexts(form.requireView());
        assertTrue(shown, shown.contains("Потребительский кредит | № ПК-401 от 15.01.2024 | "));
        assertTrue(shown, shown.contains("Задолженность по кредиту: 240 000,00 ₽ | "));
        app.clickText(form.requireView(), "Частичное досрочное погашение");
        // Zero days ahead picks today as the partial repayment date.
        pickDate(app, form.requireView().findViewById(R.id.date_partial), 0);
        ((TextboxControl) form.requireView().findViewById(R.id.amount)).setText("40000");
        app.clickText(form.requireView(), "Уменьшить ежемесячный платёж");
        ShadowLooper.idleMainLooper();
        app.click(form, R.id.btn);
        sent(app);
        // 125 000.5 minus the 40 000 repaid gives 85 000.5, and the debt drops from 240 000 to 200
        // 000.
        assertEquals(85000.5, account(101).get("balance").getAsDouble(), 0.001);
        assertEquals(200000, loan().get("debt").getAsDouble(), 0.001);
        assertTrue(loan().get("monthlyPayment").getAsDouble() < 12500);

        LoanEarlyRepaymentDocFragment doc = openDocument(app);
        String document = AppRun.shownTexts(doc.requireView());
        assertTrue(document, document.startsWith("Заявление на частичное досрочное погашение | "));
        assertTrue(document, document.contains("Кредит | Потребительский кредит | "));
        assertTrue(document, document.contains("Сумма | 40 000 ₽ | "));
    }

    @Test
    public void aFullEarlyRepaymentOnALaterDateIsAcceptedForThatDate() {
        AppRun app = new AppRun();
        LoanEarlyRepaymentFragment form = openEarlyRepayment(app);
        // A date ten days ahead, so the bank records the request without writing anything off yet.
        pickDate(app, form.requireView().findViewById(R.id.date_full), 10);
        app.click(form, R.id.btn);
        sent(app);
        // Nothing is written off before the date.
        assertEquals(125000.5, account(101).get("balance").getAsDouble(), 0.001);
        assertEquals(240000, loan().get("debt").getAsDouble(), 0.001);
        LoanEarlyRepaymentDocFragment doc = openDocument(app);
        String document = AppRun.shownTexts(doc.requireView());
        // The date is rebuilt the same way pickDate computes it and formatted with Locale.ROOT, so
        // the digits match the document's comment whatever the default locale is.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 10);
        String date = new java.text.SimpleDateFormat("dd.MM.yyyy", java.util.Locale.ROOT).format(day.getTime());
        assertTrue(document, document.startsWith("Заявление на полное досрочное погашение | "));
        // The full sum is the whole 240 000 debt, and the comment names the picked date and the
        // debited account.
        assertTrue(document, document.contains("Сумма | 240 000 ₽ | Комментарий | Погашение " + date + " со счёта 40817810000000001001 | "));
    }

    @Test
    public void aFullEarlyRepaymentTodayAboveTheBalanceIsRefused() {
        AppRun app = new AppRun();
        LoanEarlyRepaymentFragment form = openEarlyRepayment(app);
        // Paying in full today needs 240 000, more than the 125 000.5 on the account, so the bank
        // refuses.
        pickDate(app, form.requireView().findViewById(R.id.date_full), 0);
        app.click(form, R.id.btn);
        app.waitUntil("the refusal", () -> form.getRequestList().isEmpty() && app.dialogMessage() != null);
        assertEquals("Недостаточно средств на счёте", app.dialogMessage());
        assertEquals(240000, loan().get("debt").getAsDouble(), 0.001);
    }

    @Test
    public void anEarlyRepaymentWithoutADateIsNotSent() {
        AppRun app = new AppRun();
        LoanEarlyRepaymentFragment form = openEarlyRepayment(app);
        // No date is picked, so validation stops the form before any request is queued.
        app.click(form, R.id.btn);
        assertEquals("Выберите дату погашения", error(form.requireView().findViewById(R.id.date_full)));
        assertTrue(form.getRequestList().isEmpty());
        // The documents list may be null for a client who has none, so either a null list or no
        // LOAN_EARLY_REPAY entry passes.
        assertEquals(null, client().documents == null ? null : Bank.find(client().documents, "kind", "LOAN_EARLY_REPAY"));
    }

    @Test
    public void aPartialSumAboveTheDebtIsNotSent() {
        AppRun app = new AppRun();
        LoanEarlyRepaymentFragment form = openEarlyRepayment(app);
        app.clickText(form.requireView(), "Частичное досрочное погашение");
        pickDate(app, form.requireView().findViewById(R.id.date_partial), 0);
        ((TextboxControl) form.requireView().findViewById(R.id.amount)).setText("250000");
        app.click(form, R.id.btn);
        assertEquals("Сумма вне допустимых пределов", error(form.requireView().findViewById(R.id.amount)));
        assertEquals(240000, loan().get("debt").getAsDouble(), 0.001);
    }

    @Test
    public void aSentCreditFormBecomesAnApplicationTheMainPageLists() {
        AppRun app = new AppRun();
        CreditProductsFragment form = openCreditForm(app);
        String shown = AppRun.shownTexts(form.requireView());
        // The form comes prefilled with the first product and a 12 month term, and the phone
        // number comes from the client's profile.
        assertTrue(shown, shown.contains("Кредитный продукт | Кредит наличными | Срок кредита | 12 месяцев | "));
        assertTrue(shown, shown.contains("+7 (900) 123-45-67 | "));
        ((Spinner) form.requireView().findViewById(R.id.term).findViewById(R.id.value)).setSelection(1);
        ((TextboxControl) form.requireView().findViewById(R.id.amount)).setText("300000");
        ((TextboxControl) form.requireView().findViewById(R.id.total_income)).setText("150000");
        tick(form);
        app.click(form, R.id.btn);
        // The form closing is how a successful answer shows; the toast then carries the new
        // application's number, 8002.
        app.waitUntil("the bank's answer", () -> app.find(CreditProductsFragment.class) == null);
        assertEquals("Заявка № 8002 одобрена. Выберите предложение банка в заявке", ShadowToast.getTextOfLatestToast());

        CreditApplicationsFragment applications = openApplications(app);
        // The list renders number groups with no-break and narrow no-break spaces, which are
        // replaced so "300 000" matches.
        String listed = AppRun.listTexts(applications.requireView().findViewById(R.id.content)).replaceAll("[\\u00a0\\u202f]", " ");
        // The new 300 000 application is listed first, ahead of the seeded 500 000 one.
        assertTrue(listed, listed.startsWith("Кредит наличными 300 000 ₽ | от "));
        assertTrue(listed, listed.contains("Кредит наличными 500 000 ₽ | "));
        RecyclerView list = applications.requireView().findViewById(R.id.content);
        // Position 0 is the newly sent application, whose offers open next.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        CreditVariantsFragment variants = app.waitFor(CreditVariantsFragment.class);
        app.idle();
        String offers = AppRun.shownTexts(variants.requireView());
        assertTrue(offers, offers.contains("24 месяца"));
        assertTrue(offers, offers.contains("8002"));
    }

    @Test
    public void aCreditFormWithoutTheSumIsNotSent() {
        AppRun app = new AppRun();
        CreditProductsFragment form = openCreditForm(app);
        ((TextboxControl) form.requireView().findViewById(R.id.total_income)).setText("150000");
        tick(form);
        app.click(form, R.id.btn);
        assertEquals("Поле не заполнено", error(form.requireView().findViewById(R.id.amount)));
        assertTrue(form.getRequestList().isEmpty());
        // The seeded application is still the only one, so nothing reached the bank.
        assertEquals(1, client().creditApplications.size());
    }

    @Test
    public void aVariantChosenIssuesTheCreditAsALoanOnTheAccount() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        CreditApplicationsFragment applications = openApplications(app);
        RecyclerView list = applications.requireView().findViewById(R.id.content);
        // No form is sent in this test, so position 0 is the seeded 500 000 application.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        CreditVariantsFragment variants = app.waitFor(CreditVariantsFragment.class);
        app.idle();
        RecyclerView offers = variants.requireView().findViewById(R.id.recyclerVariantsCredit);
        // findViewHolderForAdapterPosition returns null for rows not laid out, so the list is
        // scrolled and the holder awaited before it is tapped.
        offers.scrollToPosition(1);
        app.waitUntil("the second offer", () -> offers.findViewHolderForAdapterPosition(1) != null);
        offers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.buttonTakeCredit).performClick();
        ShadowLooper.idleMainLooper();
        app.waitUntil("the bank's answer", () -> variants.getRequestList().isEmpty());
        app.idle();
        // The issued 500 000 credit is paid into account 101: 125 000.5 plus 500 000 gives 625
        // 000.5.
        assertEquals(625000.5, account(101).get("balance").getAsDouble(), 0.001);
        // The client's loans grow from one to two, and the new one at index 1 carries the second
        // offer's 16.9% rate.
        assertEquals(2, client().loans.size());
        assertEquals(16.9, client().loans.get(1).getAsJsonObject().get("rate").getAsDouble(), 0.001);
    }

    @Test
    public void aCreditCardTakenIsDeliveredByCourierToTheAddressGiven() {
        AppRun app = new AppRun();
        CreditDeliveryApplicationFragment delivery = cardDelivery(app);
        String shown = AppRun.shownTexts(delivery.requireView());
        assertTrue(shown, shown.contains("Кредитная карта «Свобода»"));
        ((CheckboxControl) control(delivery, null)).findViewById(R.id.value).performClick();
        ShadowLooper.idleMainLooper();
        ((TextboxControl) textbox(delivery)).setText("г. Москва, ул. Тверская, д. 1, кв. 12");
        app.click(delivery, R.id.btn);
        app.waitUntil("the bank's answer", () -> app.find(CreditDeliveryApplicationFragment.class) == null);
        assertEquals("Заявка № 8002: карта будет доставлена курьером", ShadowToast.getTextOfLatestToast());
        // The application moves to DELIVERY and stores the address behind a courier delivery
        // prefix.
        JsonObject application = Bank.find(client().creditApplications, "id", "8002");
        assertEquals("DELIVERY", application.get("state").getAsString());
        assertEquals("Доставка курьером: г. Москва, ул. Тверская, д. 1, кв. 12", application.get("placeOfReceipt").getAsString());
    }

    @Test
    public void aCourierDeliveryWithoutTheAddressIsNotSent() {
        AppRun app = new AppRun();
        CreditDeliveryApplicationFragment delivery = cardDelivery(app);
        ((CheckboxControl) control(delivery, null)).findViewById(R.id.value).performClick();
        ShadowLooper.idleMainLooper();
        app.click(delivery, R.id.btn);
        // The cast is needed because error() takes a ValidateControl, while textbox() returns a
        // plain View.
        assertEquals("Поле не заполнено", error((ValidateControl) textbox(delivery)));
        // Without an address the request is not sent, so the application stays APPROVED.
        assertEquals("APPROVED", Bank.find(client().creditApplications, "id", "8002").get("state").getAsString());
    }

    @Test
    public void anOffersDetailsShowItsTermsAndTheInsurancesSchedule() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        // With no new application sent, openVariants opens the seeded application's offers.
        CreditVariantsFragment variants = openVariants(app);
        RecyclerView offers = variants.requireView().findViewById(R.id.recyclerVariantsCredit);
        app.clickText(offers.findViewHolderForAdapterPosition(0).itemView, "Подробнее");
        CreditDetailApplicationFragment detail = app.waitFor(CreditDetailApplicationFragment.class);
        app.idle();
        // No-break spaces are normalised so that "12,9%" and the insurance sums compare as plain
        // text.
        String shown = AppRun.shownTexts(detail.requireView()).replaceAll("[\\u00a0\\u202f]", " ");
        assertTrue(shown, shown.contains("Кредит наличными"));
        assertTrue(shown, shown.contains("12,9%"));
        assertTrue(shown, shown.contains("Страхование жизни и здоровья заёмщика"));
        detail.requireView().findViewById(R.id.credit_schedule_insurance).performClick();
        ShadowLooper.idleMainLooper();
        InsuranceScheduleFragment insurance = app.waitFor(InsuranceScheduleFragment.class);
        app.idle();
        String schedule = AppRun.shownTexts(insurance.requireView()).replaceAll("[\\u00a0\\u202f]", " ");
        // split with limit -1 keeps trailing empty parts, so length minus one counts every "6
        // 000"; the insurance schedule shows three such sums.
        assertEquals(schedule, 3, schedule.split("6 000", -1).length - 1);
    }

    @Test
    public void aCancelledApplicationLeavesNoOfferToTake() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        CreditVariantsFragment variants = openVariants(app);
        RecyclerView offers = variants.requireView().findViewById(R.id.recyclerVariantsCredit);
        offers.scrollToPosition(1);
        app.waitUntil("the last offer", () -> offers.findViewHolderForAdapterPosition(1) != null);
        // The cancel action sits on the last offer row, which is scrolled into view first.
        app.clickText(offers.findViewHolderForAdapterPosition(1).itemView, "Отменить заявку");
        app.waitUntil("the bank's answer", () -> variants.getRequestList().isEmpty()
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Заявка на кредит отменена",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        // The seeded application, id 8001, is now stored as CANCELED.
        assertEquals("CANCELED", Bank.find(client().creditApplications, "id", "8001").get("state").getAsString());
    }

    // ---- steps

    private static Bank.Client client() {
        // The seeded client, looked up by its login key in the server's client map.
        return AppRun.bankServer().bank.clients.get("ivanov");
    }

    private static JsonObject loan() {
        // The client's one seeded loan, matched by id "401".
        return Bank.find(client().loans, "id", "401");
    }

    private static JsonObject account(int id) {
        // Ids are stored as strings, so the number is converted before matching.
        return Bank.find(client().accounts, "id", String.valueOf(id));
    }

    /** Signs in and taps the loan in the list of all the client's products. */
    private static LoanDetailFragment openLoan(AppRun app) {
        // Sign-in happens only when no main page exists yet; signInToMainPage returns the page it
        // lands on.
        MainPageFragment page = app.find(MainPageFragment.class) == null ? app.signInToMainPage() : null;
        if (page == null) {
            // Otherwise the main tab is tapped to get back to the page already built.
            app.activity.findViewById(R.id.nav_main).performClick();
            page = app.mainPage();
        }
        app.click(page, R.id.finances_header_all);
        FinancesFragment finances = app.waitFor(FinancesFragment.class);
        app.waitForAnswers(finances);
        RecyclerView list = finances.requireView().findViewById(R.id.recycler);
        // The loan row is reached by scrolling to the list's end, so that its view is laid out
        // before clickText searches for it.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        app.idle();
        app.clickText("Потребительский кредит");
        return app.waitFor(LoanDetailFragment.class);
    }

    /** Signs in and opens the early repayment link of the loan's contract. */
    private static LoanEarlyRepaymentFragment openEarlyRepayment(AppRun app) {
        app.signInToMainPage();
        // The deep link carries the contract's date and number as query parameters, which the form
        // uses to find the loan.
        app.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(
                "http://lp.bankapp.example/linksPage/loanEarlyRepaymentRequest?doc-date=15.01.2024&doc-number=ПК-401")));
        LoanEarlyRepaymentFragment form = app.waitFor(LoanEarlyRepaymentFragment.class);
        // The form is ready only once its requests are answered and its view exists.
        app.waitUntil("the form", () -> form.getRequestList().isEmpty() && form.getView() != null);
        app.idle();
        return form;
    }

    /** The application sent: the bank's answer is told and the form closes. */
    private static void sent(AppRun app) {
        // The form closes only after the bank accepts the application.
        app.waitUntil("the bank's answer", () -> app.find(LoanEarlyRepaymentFragment.class) == null);
        assertEquals("Заявление на досрочное погашение отправлено", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the date control and picks the day this many days from today. */
    private static void pickDate(AppRun app, DateControl control, int days) {
        control.performClick();
        ShadowLooper.idleMainLooper();
        // The dialog the control's click opened is the latest one shown.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        // Calendar.MONTH is zero-based, the same as updateDate expects, so it passes through
        // unchanged.
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // The positive button confirms the date into the control.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The client's last early repayment application, opened as the documents list opens it. */
    private static LoanEarlyRepaymentDocFragment openDocument(AppRun app) {
        JsonObject last = null;
        // Every matching entry overwrites last, so the entry furthest along the list wins.
        for (int i = 0; i < client().documents.size(); i++) {
            if (client().documents.get(i).getAsJsonObject().get("kind").getAsString().equals("LOAN_EARLY_REPAY")) {
                last = client().documents.get(i).getAsJsonObject();
            }
        }
        // An absent application fails here with a clear message instead of a null pointer below.
        assertTrue("the bank keeps no early repayment", last != null);
        // The stored JSON is converted into a FreeDoc, the type the document fragment's factory
        // takes, and opened through the activity.
        app.activity.innerClick(LoanEarlyRepaymentDocFragment.newInstance(new Gson().fromJson(last.toString(), FreeDoc.class)), null);
        ShadowLooper.idleMainLooper();
        LoanEarlyRepaymentDocFragment doc = app.waitFor(LoanEarlyRepaymentDocFragment.class);
        app.waitUntil("the document", () -> doc.getRequestList().isEmpty());
        app.idle();
        return doc;
    }

    /** Applies for the credit card and takes its offer: the way the card is received is asked. */
    private static CreditDeliveryApplicationFragment cardDelivery(AppRun app) {
        CreditProductsFragment form = openCreditForm(app);
        ((Spinner) form.requireView().findViewById(R.id.product).findViewById(R.id.value)).setSelection(1);
        ShadowLooper.idleMainLooper();
        ((TextboxControl) form.requireView().findViewById(R.id.amount)).setText("100000");
        ((TextboxControl) form.requireView().findViewById(R.id.total_income)).setText("150000");
        // The agreement must be ticked, or validation stops the form.
        tick(form);
        app.click(form, R.id.btn);
        app.waitUntil("the bank's answer", () -> app.find(CreditProductsFragment.class) == null);
        CreditApplicationsFragment applications = openApplications(app);
        RecyclerView list = applications.requireView().findViewById(R.id.content);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        CreditVariantsFragment variants = app.waitFor(CreditVariantsFragment.class);
        app.idle();
        RecyclerView offers = variants.requireView().findViewById(R.id.recyclerVariantsCredit);
        // The offer row is awaited before its take-credit button is tapped, which opens the
        // delivery form.
        app.waitUntil("the offer", () -> offers.findViewHolderForAdapterPosition(0) != null);
        offers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.buttonTakeCredit).performClick();
        ShadowLooper.idleMainLooper();
        CreditDeliveryApplicationFragment delivery = app.waitFor(CreditDeliveryApplicationFragment.class);
        app.idle();
        return delivery;
    }

    /** The first text box of the form (the delivery address). */
    private static View textbox(androidx.fragment.app.Fragment form) {
        // Only direct children of form_layout are scanned, in layout order.
        ViewGroup layout = form.requireView().findViewById(R.id.form_layout);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof TextboxControl) {
                return layout.getChildAt(i);
            }
        }
        // The failure shows the form's texts, so a changed layout is visible in the test output.
        throw new AssertionError("no text box in " + AppRun.shownTexts(form.requireView()));
    }

    /** The offers of the client's latest application, from the main page's notice. */
    private static CreditVariantsFragment openVariants(AppRun app) {
        CreditApplicationsFragment applications = openApplications(app);
        // Position 0 of the list is the first application listed.
        RecyclerView list = applications.requireView().findViewById(R.id.content);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        CreditVariantsFragment variants = app.waitFor(CreditVariantsFragment.class);
        app.idle();
        RecyclerView offers = variants.requireView().findViewById(R.id.recyclerVariantsCredit);
        // Returns only once the first offer row is bound, so callers can tap it directly.
        app.waitUntil("the offer", () -> offers.findViewHolderForAdapterPosition(0) != null);
        return variants;
    }

    /** Signs in and opens the credit application link. */
    private static CreditProductsFragment openCreditForm(AppRun app) {
        app.signInToMainPage();
        app.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://lp.bankapp.example/linksPage/creditApplication")));
        CreditProductsFragment form = app.waitFor(CreditProductsFragment.class);
        // Like openEarlyRepayment, waits for both answered requests and a created view.
        app.waitUntil("the form", () -> form.getRequestList().isEmpty() && form.getView() != null);
        app.idle();
        return form;
    }

    private static void tick(CreditProductsFragment form) {
        CheckboxControl agreement = form.requireView().findViewById(R.id.agreement);
        agreement.findViewById(R.id.value).performClick();
        ShadowLooper.idleMainLooper();
        // The assertion proves the click reached the checkbox and not just its label.
        assertTrue(agreement.isChecked());
    }

    /** The main page's notice of the credit application opens the client's applications. */
    private static CreditApplicationsFragment openApplications(AppRun app) {
        app.activity.findViewById(R.id.nav_main).performClick();
        MainPageFragment page = app.mainPage();
        // Tapping card_first brings up the notices list on the main page.
        app.click(page, R.id.card_first);
        RecyclerView notices = page.requireView().findViewById(R.id.recycler_notice);
        // The credit application's notice is third; its text is checked before the tap, so a
        // reordered list fails clearly.
        notices.scrollToPosition(2);
        app.waitUntil("the notice laid out", () -> notices.findViewHolderForAdapterPosition(2) != null);
        String notice = AppRun.shownTexts(notices.findViewHolderForAdapterPosition(2).itemView);
        assertTrue(notice, notice.startsWith("Заявка одобрена | "));
        notices.findViewHolderForAdapterPosition(2).itemView.performClick();
        CreditApplicationsFragment applications = app.waitFor(CreditApplicationsFragment.class);
        app.waitUntil("the applications", () -> applications.getRequestList().isEmpty());
        app.idle();
        return applications;
    }

    /** Signs in and taps the loan's payment among the main page's notices. */
    private static PayLoanFragment payFromNotice(AppRun app) {
        MainPageFragment page = app.signInToMainPage();
        app.click(page, R.id.card_first);
        RecyclerView list = page.requireView().findViewById(R.id.recycler_notice);
        // The loan payment notice is the first one.
        list.scrollToPosition(0);
        app.waitUntil("the notice laid out", () -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        PayLoanFragment pay = app.waitFor(PayLoanFragment.class);
        app.waitUntil("the form", () -> pay.getRequestList().isEmpty() && pay.getView() != null);
        // The source account is chosen from a list: the current account, which is account 101
        // whose balance the tests check.
        control(pay, "from").performClick();
        app.choose("Текущий счёт");
        return pay;
    }

    private static ValidateControl control(androidx.fragment.app.Fragment form, String reqKey) {
        ViewGroup layout = form.requireView().findViewById(R.id.form_layout);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            // A null key selects the first checkbox control; any other key matches a control by
            // its request key.
            if (child instanceof ValidateControl && (reqKey == null ? child instanceof CheckboxControl
                    : reqKey.equals(((ValidateControl) child).getReqKey()))) {
                return (ValidateControl) child;
            }
        }
        throw new AssertionError("no field " + reqKey + " in " + AppRun.shownTexts(form.requireView()));
    }

    /** Each row of the schedule's list as bound, rows apart by a new line. */
    private static String rows(LoanScheduleFragment schedule) {
        RecyclerView list = schedule.requireView().findViewById(R.id.content);
        // The adapter's type is unknown here, so it is cast to bind holders generically.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A holder is created and bound for every position instead of reading laid-out
            // children, so rows outside the screen are included.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // Only the left text of each row is kept, which carries the main debt part.
            out.append(((TextView) holder.itemView.findViewById(R.id.left)).getText()).append('\n');
        }
        // No-break spaces become plain spaces, so callers can match "9 403,24 ₽".
        return out.toString().replaceAll("[\\u00a0\\u202f]", " ");
    }

    /** The sum of the main debt parts of the planned payments. */
    private static BigDecimal mainDebt(LoanScheduleFragment schedule) {
        BigDecimal sum = BigDecimal.ZERO;
        for (String line : rows(schedule).split("\n")) {
            if (line.startsWith("Основной долг: ")) {
                // The 15-character prefix is dropped, then the currency sign and group spaces are
                // removed and the decimal comma replaced: "Основной долг: 9 403,24 ₽" becomes
                // 9403.24.
                sum = sum.add(new BigDecimal(line.substring(15).replace(" ₽", "").replace(" ", "").replace(',', '.')));
            }
        }
        // BigDecimal.equals compares scale as well, so the sum is set to two places to equal
        // "240000.00"; the parsed parts already have two places, so no rounding is needed.
        return sum.setScale(2);
    }
}
