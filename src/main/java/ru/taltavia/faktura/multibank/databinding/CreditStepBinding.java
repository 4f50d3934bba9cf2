/*
 * Wraps the credit_step layout: a RelativeLayout root with four required children found by id.
 * inflate creates the tree and delegates to bind, which either returns a binding holding all four
 * views or throws a NullPointerException naming the first missing id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class CreditStepBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ImageView arrow;

    /**
     * Declared as a TextView even though it is named circle, so the layout's circle view must be a
     * TextView or a subclass for the typed lookup in bind to succeed.
     */
    public final TextView circle;

    public final FrameLayout frame;

    public final TextView text;

    private CreditStepBinding(RelativeLayout rootView, ImageView arrow, TextView circle,
            FrameLayout frame, TextView text) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.circle = circle;
        this.frame = frame;
        this.text = text;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static CreditStepBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Calling with attachToParent true requires a non-null parent, because addView is called on
     * it.
     */
    public static CreditStepBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.credit_step, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookup order is arrow, circle, frame, text. If two views are missing, only the earlier
     * one is reported.
     */
    public static CreditStepBinding bind(View rootView) {
        // Any missing view breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.arrow;
            ImageView arrow = rootView.findViewById(id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.circle;
            TextView circle = rootView.findViewById(id);
            if (circle == null) {
                break missingId;
            }

            id = R.id.frame;
            FrameLayout frame = rootView.findViewById(id);
            if (frame == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = rootView.findViewById(id);
            if (text == null) {
                break missingId;
            }

            // The RelativeLayout cast runs last, after all four children were found.
            return new CreditStepBinding((RelativeLayout) rootView, arrow, circle, frame, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
