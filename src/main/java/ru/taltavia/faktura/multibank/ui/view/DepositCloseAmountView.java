/*
 * Shows what a deposit pays out on closing: the currency code, then the deposit amount, interest,
 * withheld tax and total. Each sum is rendered by a SumTextView in the amount's currency. Any part
 * that is null hides both its value and its title. Nothing here makes a hidden row visible again,
 * so a later call cannot bring it back.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.DepositAmountOnClose;

public class DepositCloseAmountView extends RelativeLayout {
    public DepositCloseAmountView(Context context) {
        super(context);
        init(context);
    }

    public DepositCloseAmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DepositCloseAmountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.deposit_close_amount, this);
    }

    /**
     * amount must not be null. last_amount only matters when the total is missing, and then it
     * decides whether the divider is hidden.
     */
    public void setAmount(DepositAmountOnClose.Amount amount, boolean last_amount) {
        Currency currency = amount.getCurrency();
        // One variable is reused for all five SumTextViews. The first one only receives the
        // currency code, while the others receive a sum.
        SumTextView sumTextView = (SumTextView) findViewById(R.id.currency);
        sumTextView.setCode(currency);

        sumTextView = (SumTextView) findViewById(R.id.amount_deposit);
        if (amount.getAmount() == null) {
            sumTextView.setVisibility(GONE);
            findViewById(R.id.amount_deposit_title).setVisibility(GONE);
        } else
            sumTextView.setSum(amount.getAmount(), currency);

        sumTextView = (SumTextView) findViewById(R.id.amount_interest);
        if (amount.getInterest() == null) {
            sumTextView.setVisibility(GONE);
            findViewById(R.id.amount_interest_title).setVisibility(GONE);
        } else
            sumTextView.setSum(amount.getInterest(), currency);

        sumTextView = (SumTextView) findViewById(R.id.amount_tax);
        if (amount.getWithholdingTax() == null) {
            sumTextView.setVisibility(GONE);
            findViewById(R.id.amount_tax_title).setVisibility(GONE);
        } else
            sumTextView.setSum(amount.getWithholdingTax(), currency);

        sumTextView = (SumTextView) findViewById(R.id.total);

        if (amount.getTotal() == null) {
            sumTextView.setVisibility(GONE);
            findViewById(R.id.total_title).setVisibility(GONE);
            // The divider is hidden only when this is the last amount and it has no total. A
            // missing total on any other amount keeps the divider.
            if (last_amount) {
                findViewById(R.id.divider).setVisibility(GONE);
            }
        } else
            sumTextView.setSum(amount.getTotal(), currency);
    }
}
