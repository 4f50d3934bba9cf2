/*
 * Binds the next_auto_payment layout, whose root is itself a single TextView with no child views
 * to look up. inflate optionally attaches the view to parent and then calls bind, which only
 * checks for null and casts.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class NextAutoPaymentBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private NextAutoPaymentBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static NextAutoPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NextAutoPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params here; attaching is done separately so bind gets the
        // TextView and not the parent.
        View root = inflater.inflate(R.layout.next_auto_payment, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NextAutoPaymentBinding bind(@NonNull View rootView) {
        // A null rootView fails here with the message "rootView" instead of passing null into the
        // cast and constructor.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a TextView; there is nothing else to check.
        return new NextAutoPaymentBinding((TextView) rootView);
    }
}
