/*
 * Binds the two text views of item_call, left_bottom and left_top, to final fields on a
 * LinearLayout root. inflate builds the layout and passes its root to bind, which fails on the
 * first id not found.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView;

/**
 * Binding for R.layout.item_call: every view with an id is required, and a missing one raises a
 * NullPointerException naming it.
 */
public final class ItemCallBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RobotoTextView leftBottom;

    @NonNull
    public final HideEmptyTextView leftTop;

    /**
     * Only bind constructs this, after both views are known to be non-null.
     */
    private ItemCallBinding(@NonNull LinearLayout rootView, @NonNull RobotoTextView leftBottom,
            @NonNull HideEmptyTextView leftTop) {
        this.rootView = rootView;
        this.leftBottom = leftBottom;
        this.leftTop = leftTop;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): the root is detached.
     */
    @NonNull
    public static ItemCallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only informs the root's layout parameters; attaching is manual and needs a
     * non-null parent when attachToParent is true.
     */
    @NonNull
    public static ItemCallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_call, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups search the given view and its descendants, so bind works on any LinearLayout root
     * that contains both ids.
     */
    @NonNull
    public static ItemCallBinding bind(@NonNull View rootView) {
        int id;
        // left_bottom is checked before left_top, so it is the one named when both are absent.
        missingId: {
            id = R.id.left_bottom;
            RobotoTextView leftBottom = rootView.findViewById(id);
            if (leftBottom == null) {
                break missingId;
            }

            id = R.id.left_top;
            HideEmptyTextView leftTop = rootView.findViewById(id);
            if (leftTop == null) {
                break missingId;
            }
            // The root must be a LinearLayout; otherwise this cast throws a ClassCastException.
            return new ItemCallBinding((LinearLayout) rootView, leftBottom, leftTop);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
