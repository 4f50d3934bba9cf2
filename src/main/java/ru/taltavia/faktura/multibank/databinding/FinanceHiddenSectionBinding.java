/*
 * Wraps the finance_hidden_section layout: a ConstraintLayout root, exposed both by getRoot and as
 * hiddenProducts, that holds an icon ImageView and a name TextView. bind casts the root first,
 * then requires the icon and the name by ID, and throws with the resource name of the first
 * missing ID.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class FinanceHiddenSectionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Same instance as rootView; it is not looked up by ID.
     */
    @NonNull
    public final ConstraintLayout hiddenProducts;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView name;

    private FinanceHiddenSectionBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout hiddenProducts,
        @NonNull ImageView icon,
        @NonNull TextView name
    ) {
        this.rootView = rootView;
        this.hiddenProducts = hiddenProducts;
        this.icon = icon;
        this.name = name;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FinanceHiddenSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FinanceHiddenSectionBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // With attachToParent true the detached root goes to parent.addView, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.finance_hidden_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FinanceHiddenSectionBinding bind(@NonNull View rootView) {
        // Cast before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException ahead of the ID checks.
        ConstraintLayout hiddenProducts = (ConstraintLayout) rootView;

        int id;
        missingId:
        {
            id = R.id.icon;
            ImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            // This id comes from the ru.taltavia.faktura.vitabank R class, not this module's R; the
            // name view must carry that id.
            id = ru.taltavia.faktura.vitabank.R.id.name;
            TextView name = rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }

            return new FinanceHiddenSectionBinding((ConstraintLayout) rootView, hiddenProducts,
                    icon, name);
        }
        // The name is resolved through the root's Resources for whichever ID was stored last,
        // including the vitabank one; if those Resources do not know the ID, getResourceName
        // throws Resources.NotFoundException before the NullPointerException is reached.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
