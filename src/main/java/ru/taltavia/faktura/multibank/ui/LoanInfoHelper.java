/*
 * Both public methods check the Loan's data and return null when it is missing; otherwise they
 * pass a title, a row name resource and an amount to createBlock, which inflates expand_list and
 * adds one LoanInfoItem row in the loan's currency. Callers must handle the null result.
 */
package ru.taltavia.faktura.multibank.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Loan;
import ru.taltavia.faktura.multibank.model.LoanPayment;
import ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment.LoanInfoItem;

/**
 * Builds the expandable blocks of the loan information screen.
 */
public class LoanInfoHelper {

    private LoanInfoHelper() {
    }

    /** The next payment: its date in the title and the amount due; null without a next payment. */
    public static View getNexPaymentDetail(Context context, Loan loan) {
        // The loan is read before any check, so it must not be null.
        LoanPayment payment = loan.getNextPayment();
        if (context == null || payment == null || payment.getAmount() == null) return null;
        // The payment date fills the title's format placeholder.
        return createBlock(context, context.getString(R.string.loans_detail_sum, payment.getDate()),
                R.string.loans_for_payment_simple, payment.getAmount(), loan);
    }

    /** The debt still to repay; null when the loan has none. */
    public static View getLoanOutstandingDebtDetailExpandList(Context context, Loan loan) {
        // Two steps: a missing debt and a debt with no amount both return null.
        if (context == null || loan.getOutstandingDebt() == null) return null;
        Double amount = loan.getOutstandingDebt().getAmount();
        if (amount == null) return null;
        return createBlock(context, context.getString(R.string.loans_info),
                R.string.deposits_detail_rest, amount, loan);
    }

    private static View createBlock(Context context, String title, int rowName, Double amount, Loan loan) {
        // Inflated with no parent; the caller attaches the returned block.
        View block = View.inflate(context, R.layout.expand_list, null);
        ((TextView) block.findViewById(R.id.blockText)).setText(title);
        LoanInfoItem.addItem((LinearLayout) block.findViewById(R.id.inner_layout), rowName, amount, loan.getCurrency());
        return block;
    }
}
