/*
 * Inflates or wraps the expand_list layout and keeps typed references to its arrow, arrow
 * background, block text and inner layout, with the root itself exposed both by getRoot and as the
 * expand field. Both inflate overloads end in bind. bind looks up each child by resource ID in a
 * fixed order and throws on the first one that is absent, so a returned binding has every field
 * set.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.ExpandableLinearLayout;

public final class ExpandListBinding implements ViewBinding {
    @NonNull
    private final ExpandableLinearLayout rootView;
    @NonNull
    public final ImageView arrow;
    @NonNull
    public final View arrowBg;
    @NonNull
    public final TextView blockText;
    @NonNull
    public final ExpandableLinearLayout expand;
    @NonNull
    public final LinearLayout innerLayout;

    private ExpandListBinding(
        @NonNull ExpandableLinearLayout rootView,
        @NonNull ImageView arrow,
        @NonNull View arrowBg,
        @NonNull TextView blockText,
        @NonNull ExpandableLinearLayout expand,
        @NonNull LinearLayout innerLayout
    ) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.arrowBg = arrowBg;
        this.blockText = blockText;
        this.expand = expand;
        this.innerLayout = innerLayout;
    }

    @NonNull
    @Override
    public ExpandableLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExpandListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExpandListBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Passing parent with attachToRoot false lets the inflater build layout params for the
        // parent's type, and root stays the layout's own view rather than the parent; attaching is
        // done just below, and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.expand_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExpandListBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labelled block with id still holding the ID just
        // tried, so the exception below names the first missing view and later views are never
        // checked.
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

            id = R.id.blockText;
            TextView blockText = rootView.findViewById(id);
            if (blockText == null) {
                break missingId;
            }

            // A cast, not a lookup: a root that is not an ExpandableLinearLayout throws
            // ClassCastException here instead of the missing-ID error.
            ExpandableLinearLayout expand = (ExpandableLinearLayout) rootView;

            id = R.id.inner_layout;
            LinearLayout innerLayout = rootView.findViewById(id);
            if (innerLayout == null) {
                break missingId;
            }

            return new ExpandListBinding(
                (ExpandableLinearLayout)rootView,
                arrow,
                arrowBg,
                blockText,
                expand,
                innerLayout
            );
        }
        // getResourceName turns the numeric ID into its full resource name, e.g. one ending in
        // id/arrow when the arrow lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
