/*
 * Gives typed handles to the finance_header layout: a ConstraintLayout root with a
 * HideEmptyTextView header name, a divider image, an add-product image and a CardView with its own
 * ConstraintLayout and image. bind looks up six children by ID in field order, each one required,
 * and only after all are found does it cast the root and build the binding. Either inflate
 * overload creates the views and delegates to bind, so every field of a returned binding points at
 * a view in that hierarchy.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class FinanceHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView addNewProduct;
    /**
     * A nested ConstraintLayout found by ID, distinct from rootView even though both have the same
     * type.
     */
    @NonNull
    public final ConstraintLayout constrOpenNewProduct;
    /**
     * Declared with the app's own HideEmptyTextView type, so the view under header_name must be
     * that class or a subclass for the assignment in bind to succeed.
     */
    @NonNull
    public final HideEmptyTextView headerName;
    @NonNull
    public final ImageView imageNewProduct;
    @NonNull
    public final CardView openNewProduct;
    @NonNull
    public final ImageView topDivider;

    private FinanceHeaderBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ImageView addNewProduct,
        @NonNull ConstraintLayout constrOpenNewProduct,
        @NonNull HideEmptyTextView headerName,
        @NonNull ImageView imageNewProduct,
        @NonNull CardView openNewProduct,
        @NonNull ImageView topDivider
    ) {
        this.rootView = rootView;
        this.addNewProduct = addNewProduct;
        this.constrOpenNewProduct = constrOpenNewProduct;
        this.headerName = headerName;
        this.imageNewProduct = imageNewProduct;
        this.openNewProduct = openNewProduct;
        this.topDivider = topDivider;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FinanceHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Neither a parent nor attaching is used, which leaves the caller to add getRoot to a
        // container later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FinanceHeaderBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot is false here whatever the flag, so root is the inflated ConstraintLayout;
        // the flag only controls the addView below.
        View root = inflater.inflate(R.layout.finance_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FinanceHeaderBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so when a break leaves the block it holds the ID
        // that came back null; e.g. a layout without top_divider passes five checks and reports
        // top_divider.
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

            id = R.id.top_divider;
            ImageView topDivider = rootView.findViewById(id);
            if (topDivider == null) {
                break missingId;
            }

            // The root cast comes here, after all six lookups, so a wrongly typed root is reported
            // only once every child is present.
            return new FinanceHeaderBinding((ConstraintLayout) rootView, addNewProduct,
                    constrOpenNewProduct, headerName, imageNewProduct, openNewProduct, topDivider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
