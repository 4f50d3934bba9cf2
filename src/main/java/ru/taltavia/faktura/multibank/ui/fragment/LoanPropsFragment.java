/*
 * Builds a list of loan terms from the loan found in the arguments, which may be the loan itself
 * or the loan of an account. Each value becomes a name-and-value row through PropsHelper, and the
 * same rows are collected as plain text for the share button. Amounts carry the loan's currency
 * sign, and the outstanding debt also carries its date. A row that the helper does not add is left
 * out of the shared text too, so the shared text lists the same rows as the screen.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.Loan;
import ru.taltavia.faktura.multibank.model.LoanPayment;
import ru.taltavia.faktura.multibank.ui.PropsHelper;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductDetailFragment;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.util.ActionUtils;
import ru.taltavia.faktura.multibank.util.NumberUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

/**
 * Terms of the loan in the arguments (the loan itself or the loan of an account), which can be
 * shared as text.
 */
public class LoanPropsFragment extends BaseFragment {

    /**
     * Collects one "Name: value" line per row shown, in the order the rows are added.
     */
    private final StringBuilder shareText = new StringBuilder();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_account_props, container, false);
        // With no arguments or no loan, the list has no rows and sharing sends empty text.
        Loan loan = getArguments() == null ? null : ProductDetailFragment.getLoan(getArguments());
        PropsHelper propsHelper = new PropsHelper((LinearLayout) rootView.findViewById(R.id.account_props), true);
        if (loan != null) {
            PropsHelper.setHeader(loan.getProductName(), loan.getComment(), rootView);
            Currency currency = loan.getCurrency();
            add(propsHelper, R.string.loan_props_name, loan.getProductName());
            add(propsHelper, R.string.loan_props_number, loan.getNumber());
            // A missing currency passes null as the value to the helper.
            add(propsHelper, R.string.loan_props_currency, currency == null ? null : currency.getDisplayCode());
            addPayment(propsHelper, R.string.loan_props_outstanding_debt, loan.getOutstandingDebt(), currency);
            LoanPayment next = loan.getNextPayment();
            add(propsHelper, R.string.loan_props_next_payment_date, next == null ? null : next.getDate());
            add(propsHelper, R.string.loan_props_next_payment_amount, next == null ? null : sum(next.getAmount(), currency));
            add(propsHelper, R.string.loans_for_payment_simple, sum(loan.getPaymentAmount(), currency));
            add(propsHelper, R.string.loan_props_recipient, loan.getRecipient() == null ? null : loan.getRecipient().getNumber());
            add(propsHelper, R.string.loan_props_close_date, loan.getCloseDate());
            add(propsHelper, R.string.loan_props_comment, loan.getComment());
        }
        rootView.findViewById(R.id.props_share).setOnClickListener(v ->
                ActionUtils.sendText(getActivity(), shareText.toString().trim(), R.string.product_detail_terms));
        return rootView;
    }

    /**
     * The row and the share line go together: the text grows only when addPropsView reports that
     * it added the row.
     */
    private void add(PropsHelper propsHelper, int nameRes, String value) {
        if (propsHelper.addPropsView(nameRes, value)) {
            shareText.append(getString(nameRes)).append(": ").append(value).append('\n');
        }
    }

    /**
     * A null payment adds nothing. Otherwise a sum S with date D becomes "S (D)"; without a date
     * it is just S, and with a null amount the value passed on is null.
     */
    private void addPayment(PropsHelper propsHelper, int nameRes, LoanPayment payment, Currency currency) {
        if (payment == null) {
            return;
        }
        String value = sum(payment.getAmount(), currency);
        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(payment.getDate())) {
            value = value + " (" + payment.getDate() + ")";
        }
        add(propsHelper, nameRes, value);
    }

    /**
     * A null amount gives null, so the caller can pass a missing value on. Otherwise the result is
     * the formatted number followed by the currency sign, or by nothing when formatCurrency
     * returns null.
     */
    private static String sum(Double amount, Currency currency) {
        if (amount == null) {
            return null;
        }
        String sign = SumTextView.formatCurrency(currency, true);
        return NumberUtils.formatSum(amount) + (sign == null ? "" : sign);
    }

    @Override
    public void setTitle() {
        setTitle(R.string.product_detail_terms);
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_loan_details", null);
    }
}
