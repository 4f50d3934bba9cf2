/*
 * Binds the children of the deposit_amount_interval layout, which is inflated straight into a
 * parent the caller supplies instead of producing its own root. The only inflate method requires a
 * parent, lets the inflater attach the content, and then binds against parent itself. As a result,
 * rootView and getRoot return the container the caller passed in. bind finds nine children by id
 * and throws a NullPointerException naming the first absent one.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class DepositAmountIntervalBinding implements ViewBinding {
    /**
     * Kept as a plain View with no cast, since the argument to bind becomes the root unchanged.
     * After inflate, it is the parent ViewGroup.
     */
    private final View rootView;

    /**
     * Typed as a plain View, so any view class is accepted under center_view.
     */
    public final View centerView;

    public final LinearLayout periodColumn;

    public final TextView periodTitle;

    public final LinearLayout rateColumn;

    public final TextView rateTitle;

    public final TextView rateTitleOne;

    public final HideEmptyTextView rateValueOne;

    public final TextView sum;

    public final TextView sumTitle;

    private DepositAmountIntervalBinding(View rootView, View centerView,
            LinearLayout periodColumn, TextView periodTitle, LinearLayout rateColumn,
            TextView rateTitle, TextView rateTitleOne, HideEmptyTextView rateValueOne,
            TextView sum, TextView sumTitle) {
        this.rootView = rootView;
        this.centerView = centerView;
        this.periodColumn = periodColumn;
        this.periodTitle = periodTitle;
        this.rateColumn = rateColumn;
        this.rateTitle = rateTitle;
        this.rateTitleOne = rateTitleOne;
        this.rateValueOne = rateValueOne;
        this.sum = sum;
        this.sumTitle = sumTitle;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Rejects a null parent up front with a NullPointerException whose message is parent. The
     * two-argument LayoutInflater.inflate attaches to a non-null root. bind then searches the
     * whole parent, so these ids must be unique within it for the lookups to reach the newly
     * inflated views.
     */
    public static DepositAmountIntervalBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.deposit_amount_interval, parent);
        return bind(parent);
    }

    /**
     * No root cast is done, so bind accepts any view whose subtree holds the nine ids, including a
     * parent that hosts this layout.
     */
    public static DepositAmountIntervalBinding bind(View rootView) {
        // Any missing view breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.center_view;
            View centerView = rootView.findViewById(id);
            if (centerView == null) {
                break missingId;
            }

            id = R.id.period_column;
            LinearLayout periodColumn = rootView.findViewById(id);
            if (periodColumn == null) {
                break missingId;
            }

            id = R.id.period_title;
            TextView periodTitle = rootView.findViewById(id);
            if (periodTitle == null) {
                break missingId;
            }

            id = R.id.rate_column;
            LinearLayout rateColumn = rootView.findViewById(id);
            if (rateColumn == null) {
                break missingId;
            }

            id = R.id.rate_title;
            TextView rateTitle = rootView.findViewById(id);
            if (rateTitle == null) {
                break missingId;
            }

            id = R.id.rate_title_one;
            TextView rateTitleOne = rootView.findViewById(id);
            if (rateTitleOne == null) {
                break missingId;
            }

            id = R.id.rate_value_one;
            // rate_value_one must be the app's HideEmptyTextView type. A plain TextView under that
            // id would fail the typed lookup with a ClassCastException.
            HideEmptyTextView rateValueOne = rootView.findViewById(id);
            if (rateValueOne == null) {
                break missingId;
            }

            id = R.id.sum;
            TextView sum = rootView.findViewById(id);
            if (sum == null) {
                break missingId;
            }

            id = R.id.sum_title;
            TextView sumTitle = rootView.findViewById(id);
            if (sumTitle == null) {
                break missingId;
            }

            return new DepositAmountIntervalBinding(rootView, centerView, periodColumn, periodTitle, rateColumn,
                    rateTitle, rateTitleOne, rateValueOne, sum, sumTitle);
        }
        // id still holds the id of the failed lookup, which is turned into its full resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
