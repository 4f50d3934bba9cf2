/*
 * Gives typed access to the bottom sheet's root LinearLayout, close icon and RecyclerView. inflate
 * builds the view tree and hands it to bind. bind looks up each view by id once and stores it in a
 * public final field, so callers never call findViewById. bind also works on a tree that was
 * inflated somewhere else.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

/**
 * Binding for R.layout.dialog_pfmcategories_bottomsheet: every view with an id is required, and a
 * missing one raises a NullPointerException naming it.
 */
public final class DialogPfmcategoriesBottomsheetBinding implements ViewBinding {
    /**
     * This is the view passed to bind, cast to LinearLayout, not a view found by id. A layout
     * whose root is another type fails in bind with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView closeIconDialogPfmCategories;

    /**
     * The binding sets no adapter on this list. The caller must supply one.
     */
    @NonNull
    public final RecyclerView recyclerContainerPfmCategorise;

    private DialogPfmcategoriesBottomsheetBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView closeIconDialogPfmCategories,
            @NonNull RecyclerView recyclerContainerPfmCategorise) {
        this.rootView = rootView;
        this.closeIconDialogPfmCategories = closeIconDialogPfmCategories;
        this.recyclerContainerPfmCategorise = recyclerContainerPfmCategorise;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Without a parent, the inflater cannot apply the root's layout parameters from the XML.
     */
    @NonNull
    public static DialogPfmcategoriesBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPfmcategoriesBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent without attaching lets the inflater build layout params for the root; the
        // addView below then attaches it. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_pfmcategories_bottomsheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPfmcategoriesBottomsheetBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup, so after a break it names the view that was missing.
        int id;
        // The labeled block returns only when every view is found. The lines after it therefore
        // run only on failure.
        missingId: {
            id = R.id.close_icon_dialog_pfm_categories;
            ImageView closeIconDialogPfmCategories = rootView.findViewById(id);
            if (closeIconDialogPfmCategories == null) {
                break missingId;
            }

            // Lookups run in field order. If both views are missing, only the close icon is
            // reported.
            id = R.id.recycler_container_pfm_categorise;
            RecyclerView recyclerContainerPfmCategorise = rootView.findViewById(id);
            if (recyclerContainerPfmCategorise == null) {
                break missingId;
            }
            return new DialogPfmcategoriesBottomsheetBinding((LinearLayout) rootView,
                    closeIconDialogPfmCategories, recyclerContainerPfmCategorise);
        }
        // getResourceName gives the form package:id/name, for example ending in
        // id/close_icon_dialog_pfm_categories.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
