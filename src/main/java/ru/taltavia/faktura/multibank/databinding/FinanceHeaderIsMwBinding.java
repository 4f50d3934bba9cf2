/*
 * Binds the finance_header_is_mw layout, which requires the same six child IDs as
 * FinanceHeaderBinding plus text_total_sum. Callers get the header name, divider, add-product
 * image, the new-product card with its inner layout and image, and the total-sum text as typed
 * fields. bind checks seven child IDs in order, stops at the first absent one and throws with its
 * resource name; otherwise it casts the root to ConstraintLayout and builds the binding. Both
 * inflate overloads end in bind, and the constructor is private, so these static methods are the
 * only way to get an instance.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class FinanceHeaderIsMwBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView addNewProduct;
    @NonNull
    public final ConstraintLayout constrOpenNewProduct;
    @NonNull
    public final HideEmptyTextView headerName;
    @NonNull
    public final ImageView imageNewProduct;
    @NonNull
    public final CardView openNewProduct;
    /**
     * The only field that FinanceHeaderBinding lacks; bind requires it, so a layout without
     * text_total_sum cannot be bound here.
     */
    @NonNull
    public final TextView textTotalSum;
    @NonNull
    public final ImageView topDivider;

    private FinanceHeaderIsMwBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ImageView addNewProduct,
        @NonNull ConstraintLayout constrOpenNewProduct,
        @NonNull HideEmptyTextView headerName,
        @NonNull ImageView imageNewProduct,
        @NonNull CardView openNewProduct,
        @NonNull TextView textTotalSum,
        @NonNull ImageView topDivider
    ) {
        this.rootView = rootView;
        this.addNewProduct = addNewProduct;
        this.constrOpenNewProduct = constrOpenNewProduct;
        this.headerName = headerName;
        this.imageNewProduct = imageNewProduct;
        this.openNewProduct = openNewProduct;
        this.textTotalSum = textTotalSum;
        this.topDivider = topDivider;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FinanceHeaderIsMwBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument form with a null parent and false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FinanceHeaderIsMwBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflating without attaching keeps root pointing at the layout's top view; with
        // attachToParent true, parent receives it next and must not be null.
        View root = inflater.inflate(R.layout.finance_header_is_mw, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FinanceHeaderIsMwBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup exits the labelled block and skips the constructor, and id keeps the
        // ID that failed.
        missingId:
        {
            id = R.id.add_new_product;
            ImageView addNewProduct = rootView.findViewById(id);
            if (addNewProduct == null) {
                break missingId;
            }

            id = R.id.constr_open_new_product;
            ConstraintLayout constrOpenNewProduct = rootView.findViewById(id);
            if (constrOpenNewProduct == null) {
                break missingId;
            }

            id = R.id.header_name;
            HideEmptyTextView headerName = rootView.findViewById(id);
            if (headerName == null) {
                break missingId;
            }

            id = R.id.image_new_product;
            ImageView imageNewProduct = rootView.findViewById(id);
            if (imageNewProduct == null) {
                break missingId;
            }

            id = R.id.open_new_product;
            CardView openNewProduct = rootView.findViewById(id);
            if (openNewProduct == null) {
                break missingId;
            }

            // Checked sixth, after open_new_product and before top_divider, so with both
            // text_total_sum and top_divider missing the error names text_total_sum.
            id = R.id.text_total_sum;
            TextView textTotalSum = rootView.findViewById(id);
            if (textTotalSum == null) {
                break missingId;
            }

            id = R.id.top_divider;
            ImageView topDivider = rootView.findViewById(id);
            if (topDivider == null) {
                break missingId;
            }

            return new FinanceHeaderIsMwBinding((ConstraintLayout) rootView, addNewProduct,
                    constrOpenNewProduct, headerName, imageNewProduct, openNewProduct,
                    textTotalSum, topDivider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix joined to the resource name, so code that catches it can
        // tell which required view was absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
