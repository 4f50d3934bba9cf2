/*
 * Binds one row of a form table: the form_table_row layout, whose root is a RelativeLayout holding
 * an arrow, an icon, a name, a SumTextView value and an error line within an inner container. Rows
 * can be inflated detached or added to a parent. bind resolves six child ids before casting the
 * root.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.ErrorTextView;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class FormTableRowBinding implements ViewBinding {

    /**
     * Typed as RelativeLayout, so getRoot hands callers the row's root without a cast.
     */
    private final RelativeLayout rootView;

    public final ImageView arrow;

    public final RelativeLayout container;

    public final ErrorTextView error;

    public final HideEmptyTextView firstRowName;

    public final SumTextView firstRowValue;

    public final ImageView icon;

    private FormTableRowBinding(RelativeLayout rootView, ImageView arrow, RelativeLayout container,
                                ErrorTextView error, HideEmptyTextView firstRowName,
                                SumTextView firstRowValue, ImageView icon) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.container = container;
        this.error = error;
        this.firstRowName = firstRowName;
        this.firstRowValue = firstRowValue;
        this.icon = icon;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflate(inflater, null, false); the returned row has no parent until the caller
     * adds it.
     */
    public static FormTableRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation always passes false to the inflater and attaches by hand with addView, so the
     * bound root is the new row, never the parent, whichever flag is given.
     */
    public static FormTableRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                           boolean attachToParent) {
        View root = inflater.inflate(R.layout.form_table_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the row itself: the six lookups search its subtree, and the final cast
     * requires it to be a RelativeLayout.
     */
    public static FormTableRowBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.arrow;
            ImageView arrow = rootView.findViewById(id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.container;
            RelativeLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            id = R.id.error;
            ErrorTextView error = rootView.findViewById(id);
            if (error == null) {
                break missingId;
            }

            id = R.id.first_row_name;
            HideEmptyTextView firstRowName = rootView.findViewById(id);
            if (firstRowName == null) {
                break missingId;
            }

            id = R.id.first_row_value;
            SumTextView firstRowValue = rootView.findViewById(id);
            if (firstRowValue == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            // The cast runs only after all lookups succeed, so a wrong root type with complete
            // children surfaces as ClassCastException rather than as the missing-view error.
            return new FormTableRowBinding((RelativeLayout) rootView, arrow, container, error,
                    firstRowName, firstRowValue, icon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
