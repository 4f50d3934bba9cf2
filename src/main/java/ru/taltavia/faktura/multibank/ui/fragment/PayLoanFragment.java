/*
 * Builds the loan payment form from the Loan passed in the arguments and turns the filled form
 * into a PayCreditRequest. The same createRequest is used again after the 3-D Secure method step,
 * so the repeated payment carries the step's values. PaymentFragment supplies the loaded accounts,
 * the from-account control, the template id and the 3DS fields read here.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import java.math.BigDecimal;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.request.PayCreditRequest;
import ru.taltavia.faktura.multibank.model.Loan;
import ru.taltavia.faktura.multibank.model.LoanPayment;
import ru.taltavia.faktura.multibank.model.PaymentToolbarParams;
import ru.taltavia.faktura.multibank.model.forms.AccountComboboxType;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.model.forms.Validator;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.request.Request;

/**
 * Payment of a loan from one of the user's accounts; the sum offered is the next scheduled
 * payment. The payment may need the 3-D Secure 2.0 method step, after which it is sent again.
 */
public class PayLoanFragment extends PaymentFragment {

    private static final String LOAN = "loan";

    private Loan loan;
    private TextboxControl amount;

    public static PayLoanFragment newInstance(Loan loan) {
        PayLoanFragment fragment = new PayLoanFragment();
        Bundle args = new Bundle();
        args.putParcelable(LOAN, loan);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws when the fragment was not made through newInstance, so the loan
        // is always read from arguments that exist.
        loan = requireArguments().getParcelable(LOAN);
    }

    @Override
    public String getTitleName() {
        return getString(R.string.loan_repayment);
    }

    @Override
    public PaymentToolbarParams getToolbarParams() {
        // The subtitle is the loan's product name; a null loan leaves the subtitle empty, and
        // showBigTitle then hides it.
        return new PaymentToolbarParams(getTitleName(), loan == null ? null : loan.getProductName(),
                R.drawable.ic_payment_loan, 0, 0, false, null);
    }

    @Override
    protected void createForm() {
        if (!TextUtils.isEmpty(loan.getNumber())) {
            formLayout.addText(getString(R.string.frag_c_loan_number, loan.getNumber()));
        }
        LoanPayment next = loan.getNextPayment();
        if (next != null && next.getDate() != null) {
            formLayout.addText(getString(R.string.loans_detail_sum, next.getDate()));
        }
        // The next scheduled payment's amount wins; the loan's own payment amount is used only
        // when there is no next payment or it has no amount.
        Double sum = next != null && next.getAmount() != null ? next.getAmount() : loan.getPaymentAmount();
        fromAccountField = formLayout.addAccountsControl(Field.newCombobox("from", R.string.payment_write_off_with,
                AccountComboboxType.OWN_ACC_WRITE_OFF, orderForm == null ? null : orderForm.getFrom(), false), this);
        fromAccountField.setBigTitle();
        // The sum is written with toPlainString to avoid exponent notation. For example,
        // 10000000.0 would print as "1.0E7" through Double.toString, but here it becomes
        // "10000000".
        amount = formLayout.addTextbox(Field.newTextbox("amount", R.string.payment_sum, R.string.empty,
                sum == null ? null : BigDecimal.valueOf(sum).toPlainString(), true, true, true), this);
        // Only the from-account field and the amount are editable; the loan number and the payment
        // date are plain text.
        amount.addValidator(Validator.SUM_VALIDATOR);
        amount.setCurrency(loan.getCurrency());
        viewsState.setBtnText(R.string.btn_pay);
    }

    @Override
    protected Request createRequest() {
        // The sum is null when the field holds no number. The 3DS values stay null until the
        // method step has run.
        Double sum = amount.getDoubleValue();
        return new PayCreditRequest(loan.getId(), sum == null ? null : BigDecimal.valueOf(sum).toPlainString(),
                fromAccountField.getValue(), getTemplateId(), pfmCategoryCode,
                threeDsMethodCompId, threeDSServerTransID, threeDSThreeDSMethodURL, isCode19isAlreadyTaken);
    }

    @Override
    public void send3Ds20request() {
        // super runs first and sets isCode19isAlreadyTaken, so the request built right after
        // carries true and the new 3DS values.
        super.send3Ds20request();
        sendRequest(createRequest().addListener(getVerifyListener()));
    }

    @Override
    public String getAnalyticsCategory() {
        return "loans";
    }

    @Override
    public String getAnalyticsScreenName() {
        return Analytics.SCREEN_LOAN_PAY;
    }
}
