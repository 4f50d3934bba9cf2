/*
 * Resolves the ten child views of the deposit_close_amount layout: amount, interest, tax and total
 * values with their titles, plus a currency container and a divider. inflate builds the
 * RelativeLayout tree and passes it to bind. bind checks each id in turn and constructs the
 * binding only when all are present; otherwise it throws a NullPointerException naming the missing
 * id. The divider id is taken from the com.warkiz.widget library's R class, not from the app's own
 * R.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class DepositCloseAmountBinding implements ViewBinding {
    /**
     * Cast from the bound view in bind. A root of any other class throws a ClassCastException once
     * all children are found.
     */
    private final RelativeLayout rootView;

    /**
     * The four value views share the app's SumTextView type, and each sits beside a plain TextView
     * title field.
     */
    public final SumTextView amountDeposit;

    public final TextView amountDepositTitle;

    public final SumTextView amountInterest;

    public final TextView amountInterestTitle;

    public final SumTextView amountTax;

    public final TextView amountTaxTitle;

    /**
     * The only lookup that uses a camel-case id, depositCloseAmountCurrency, so the layout must
     * keep that exact spelling.
     */
    public final ConstraintLayout depositCloseAmountCurrency;

    public final View divider;

    public final SumTextView total;

    public final TextView totalTitle;

    private DepositCloseAmountBinding(RelativeLayout rootView, SumTextView amountDeposit,
            TextView amountDepositTitle, SumTextView amountInterest,
            TextView amountInterestTitle, SumTextView amountTax, TextView amountTaxTitle,
            ConstraintLayout depositCloseAmountCurrency, View divider, SumTextView total,
            TextView totalTitle) {
        this.rootView = rootView;
        this.amountDeposit = amountDeposit;
        this.amountDepositTitle = amountDepositTitle;
        this.amountInterest = amountInterest;
        this.amountInterestTitle = amountInterestTitle;
        this.amountTax = amountTax;
        this.amountTaxTitle = amountTaxTitle;
        this.depositCloseAmountCurrency = depositCloseAmountCurrency;
        this.divider = divider;
        this.total = total;
        this.totalTitle = totalTitle;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Detached inflation with no parent. The caller adds getRoot to a container later if needed.
     */
    public static DepositCloseAmountBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DepositCloseAmountBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent while forcing attach to false gives the root layout params from parent
        // without adding it to parent. Attachment happens only through the addView below.
        View root = inflater.inflate(R.layout.deposit_close_amount, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Ten lookups in field order. The first null result skips the rest and drops to the error
     * path.
     */
    public static DepositCloseAmountBinding bind(View rootView) {
        // Any missing view breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.amount_deposit;
            SumTextView amountDeposit = rootView.findViewById(id);
            if (amountDeposit == null) {
                break missingId;
            }

            id = R.id.amount_deposit_title;
            TextView amountDepositTitle = rootView.findViewById(id);
            if (amountDepositTitle == null) {
                break missingId;
            }

            id = R.id.amount_interest;
            SumTextView amountInterest = rootView.findViewById(id);
            if (amountInterest == null) {
                break missingId;
            }

            id = R.id.amount_interest_title;
            TextView amountInterestTitle = rootView.findViewById(id);
            if (amountInterestTitle == null) {
                break missingId;
            }

            id = R.id.amount_tax;
            SumTextView amountTax = rootView.findViewById(id);
            if (amountTax == null) {
                break missingId;
            }

            id = R.id.amount_tax_title;
            TextView amountTaxTitle = rootView.findViewById(id);
            if (amountTaxTitle == null) {
                break missingId;
            }

            id = R.id.depositCloseAmountCurrency;
            ConstraintLayout depositCloseAmountCurrency = rootView.findViewById(id);
            if (depositCloseAmountCurrency == null) {
                break missingId;
            }

            // Uses the library's R.id.divider constant, so the layout's divider must carry that id
            // for findViewById to find it.
            id = com.warkiz.widget.R.id.divider;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.total;
            SumTextView total = rootView.findViewById(id);
            if (total == null) {
                break missingId;
            }

            id = R.id.total_title;
            TextView totalTitle = rootView.findViewById(id);
            if (totalTitle == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded, so every field is non-null.
            return new DepositCloseAmountBinding((RelativeLayout) rootView, amountDeposit, amountDepositTitle,
                    amountInterest, amountInterestTitle, amountTax, amountTaxTitle, depositCloseAmountCurrency,
                    divider, total, totalTitle);
        }
        // getResourceName turns the saved id into its full package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
