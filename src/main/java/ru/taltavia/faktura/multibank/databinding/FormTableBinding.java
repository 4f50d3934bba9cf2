/*
 * Wraps a form_table layout whose root is itself the table LinearLayout, so the root and table
 * fields hold the same view.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class FormTableBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final LinearLayout table;

    private FormTableBinding(LinearLayout rootView, LinearLayout table) {
        this.rootView = rootView;
        this.table = table;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FormTableBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a parent and stays
        // detached.
        return inflate(inflater, null, false);
    }

    /**
     * parent supplies layout params during inflation, but the view is attached only when
     * attachToParent is true, and in that case parent must be non-null.
     */
    public static FormTableBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                           boolean attachToParent) {
        View root = inflater.inflate(R.layout.form_table, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FormTableBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a LinearLayout throws ClassCastException here.
        LinearLayout table = (LinearLayout) rootView;

        return new FormTableBinding((LinearLayout) rootView, table);
    }
}
