/*
 * Binds a summary layout with a ConstraintLayout root and two pairs of views, a SumTextView and a
 * TextView each, for the minus and plus totals. The inflate overloads load the layout and defer to
 * bind. bind looks up each child by ID in a fixed order and either builds the binding with all
 * four views or throws with the first ID it could not find. The fields are final and set once, so
 * a binding stays tied to the views found at bind time.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class HistorySumMounthBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SumTextView minusSum;

    @NonNull
    public final TextView minusText;

    @NonNull
    public final SumTextView plusSum;

    @NonNull
    public final TextView plusText;

    private HistorySumMounthBinding(@NonNull ConstraintLayout rootView, @NonNull SumTextView minusSum,
            @NonNull TextView minusText, @NonNull SumTextView plusSum, @NonNull TextView plusText) {
        this.rootView = rootView;
        this.minusSum = minusSum;
        this.minusText = minusText;
        this.plusSum = plusSum;
        this.plusText = plusText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HistorySumMounthBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HistorySumMounthBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Returning the root rather than the parent keeps bind working on the layout itself;
        // attaching, if asked for, is done by hand just below.
        View root = inflater.inflate(R.layout.history_sum_mounth, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HistorySumMounthBinding bind(@NonNull View rootView) {
        // id always holds the ID being looked up, so after a break the error path below can still
        // name the view that was absent.
        int id;
        // The labeled block serves as an early exit: any null lookup breaks to the throw after it,
        // and reaching the return means all four views were found.
        missingId: {
            id = R.id.minusSum;
            // findViewById searches the root and its descendants. A view with this ID but of
            // another type raises ClassCastException here, not the missing-view error.
            SumTextView minusSum = (SumTextView) rootView.findViewById(id);
            if (minusSum == null) {
                break missingId;
            }

            id = R.id.minus_text;
            TextView minusText = (TextView) rootView.findViewById(id);
            if (minusText == null) {
                break missingId;
            }

            id = R.id.plusSum;
            SumTextView plusSum = (SumTextView) rootView.findViewById(id);
            if (plusSum == null) {
                break missingId;
            }

            id = R.id.plus_text;
            TextView plusText = (TextView) rootView.findViewById(id);
            if (plusText == null) {
                break missingId;
            }

            // The cast assumes the root is a ConstraintLayout; any other view passed to bind fails
            // here even though all four children were found.
            return new HistorySumMounthBinding((ConstraintLayout) rootView, minusSum, minusText,
                    plusSum, plusText);
        }
        // getResourceName turns the numeric ID into its full resource name for the message. For
        // example, if only plus_text is absent, id still holds R.id.plus_text when the break
        // happens, and that is the name reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
