/*
 * Binds a detail item layout with a ConstraintLayout root and one required child, the card type
 * logo. With only one view to find, bind checks it inline instead of using a labeled block, and
 * throws with the resource name if the logo is absent.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class ItemAccountDetaliBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView logoCardType;

    private ItemAccountDetaliBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView logoCardType) {
        this.rootView = rootView;
        this.logoCardType = logoCardType;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAccountDetaliBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAccountDetaliBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Returning the inflated ConstraintLayout itself, not the parent, is what lets bind cast
        // it as the root.
        View root = inflater.inflate(R.layout.item_account_detali, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAccountDetaliBinding bind(@NonNull View rootView) {
        // The ID comes from the vitabank R class, the same constant the account and loan/deposit
        // bindings use for their logoCardType.
        int id = ru.taltavia.faktura.vitabank.R.id.logo_card_type;
        ImageView logoCardType = (ImageView) rootView.findViewById(id);
        if (logoCardType == null) {
            // The resource name is looked up only on this failure path, so a successful bind never
            // pays for it.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root must be a ConstraintLayout; another root type fails here with
        // ClassCastException after the logo lookup has succeeded.
        return new ItemAccountDetaliBinding((ConstraintLayout) rootView, logoCardType);
    }
}
