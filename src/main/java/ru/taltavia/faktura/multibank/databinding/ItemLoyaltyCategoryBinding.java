/*
 * Gives typed access to the views of the loyalty category row layout, so callers reach each one
 * through a field instead of repeated look-ups. Both inflate methods build the view tree and pass
 * its root to bind. bind looks up each required child by id and stops at the first one that is
 * absent, throwing with that view's resource name. When every child is found, bind builds the
 * instance through the private constructor. The root LinearLayout is also stored as the container
 * field, so both fields hold the same view.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.PfmImageView;

/**
 * Binding for R.layout.item_loyalty_category: every view with an id is required, and a missing one
 * raises a NullPointerException naming it.
 */
public final class ItemLoyaltyCategoryBinding implements ViewBinding {
    /**
     * Returned by getRoot and passed in by bind as the same object that becomes container.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView description;

    @NonNull
    public final PfmImageView icon;

    @NonNull
    public final FrameLayout iconCardViewBackground;

    @NonNull
    public final TextView title;

    private ItemLoyaltyCategoryBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout container, @NonNull TextView description,
            @NonNull PfmImageView icon, @NonNull FrameLayout iconCardViewBackground,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.container = container;
        this.description = description;
        this.icon = icon;
        this.iconCardViewBackground = iconCardViewBackground;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLoyaltyCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root takes no layout params from a container until the caller
        // adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLoyaltyCategoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed for its layout params, but attaching is left to the addView below.
        // This keeps the inflated root, not the parent, as the value handed to bind.
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_loyalty_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLoyaltyCategoryBinding bind(@NonNull View rootView) {
        int id;
        // Each failed look-up breaks out of this labelled block with id still holding the missing
        // view's id, so the code after the block can name it. Reaching the return means every view
        // was found.
        missingId: {
            // The container is the root itself, not a child. A root of another type fails here
            // with ClassCastException before any look-up.
            LinearLayout container = (LinearLayout) rootView;
            id = R.id.description;
            TextView description = rootView.findViewById(id);
            if (description == null) {
                break missingId;
            }

            id = R.id.icon;
            PfmImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.icon_card_view_background;
            FrameLayout iconCardViewBackground = rootView.findViewById(id);
            if (iconCardViewBackground == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }
            return new ItemLoyaltyCategoryBinding((LinearLayout) rootView, container, description,
                    icon, iconCardViewBackground, title);
        }
        // getResourceName gives the package-qualified name, so a missing title ends the message
        // with ":id/title".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
