/*
 * Typed access to the expand_toolbar layout: the arrow, its background and the inner layout, with
 * the ExpandableLinearLayout root reachable both by getRoot and as expand. It matches the list
 * binding without the block text, so bind checks three child IDs instead of four. Both inflate
 * overloads end in bind, which either returns a fully populated binding or throws.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.ExpandableLinearLayout;

public final class ExpandToolbarBinding implements ViewBinding {
    @NonNull
    private final ExpandableLinearLayout rootView;
    @NonNull
    public final ImageView arrow;
    @NonNull
    public final View arrowBg;
    /**
     * Not a child view: bind fills this with the root cast to ExpandableLinearLayout, so it and
     * getRoot return the same instance.
     */
    @NonNull
    public final ExpandableLinearLayout expand;
    @NonNull
    public final LinearLayout innerLayout;

    private ExpandToolbarBinding(
        @NonNull ExpandableLinearLayout rootView,
        @NonNull ImageView arrow,
        @NonNull View arrowBg,
        @NonNull ExpandableLinearLayout expand,
        @NonNull LinearLayout innerLayout
    ) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.arrowBg = arrowBg;
        this.expand = expand;
        this.innerLayout = innerLayout;
    }

    @NonNull
    @Override
    public ExpandableLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExpandToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, any layout attributes on the root that need a parent's LayoutParams are
        // not applied until the caller adds the view somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExpandToolbarBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.expand_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExpandToolbarBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order arrow, arrow_bg, inner_layout, and a break on any of them
        // leaves that ID in id for the message after the block.
        missingId:
        {
            id = R.id.arrow;
            ImageView arrow = rootView.findViewById(id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.arrow_bg;
            View arrowBg = rootView.findViewById(id);
            if (arrowBg == null) {
                break missingId;
            }

            // It sits between lookups but does not depend on them; a root of another type fails
            // here with ClassCastException before inner_layout is searched.
            ExpandableLinearLayout expand = (ExpandableLinearLayout) rootView;

            id = R.id.inner_layout;
            LinearLayout innerLayout = rootView.findViewById(id);
            if (innerLayout == null) {
                break missingId;
            }

            return new ExpandToolbarBinding(
                (ExpandableLinearLayout)rootView,
                arrow,
                arrowBg,
                expand,
                innerLayout
            );
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A layout without a required ID is reported as a NullPointerException, e.g. an
        // expand_toolbar lacking inner_layout gives a message ending in id/inner_layout.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
