/*
 * Wraps a layout whose root is a single TextView, so the binding holds that one view twice, as the
 * root and as headerName. Both inflate overloads load the layout and pass the result to bind,
 * which does the null check and the cast.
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

public final class HeaderToolbarBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView headerName;

    private HeaderToolbarBinding(@NonNull TextView rootView, @NonNull TextView headerName) {
        this.rootView = rootView;
        this.headerName = headerName;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeaderToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here means the call returns the inflated root instead of the parent, so
        // bind always receives the header itself; the parent, when given, still supplies layout
        // params.
        View root = inflater.inflate(R.layout.header_toolbar, parent, false);
        // A non-null parent is needed when attachToParent is true; the one-argument overload
        // passes null with false, so it never reaches addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderToolbarBinding bind(@NonNull View rootView) {
        // The @NonNull annotation is not enforced at run time, so a null argument is rejected here
        // with a named exception rather than failing later in the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root view is itself the header text.
        TextView headerName = (TextView) rootView;

        // A root that is not a TextView fails with ClassCastException; getRoot() and headerName
        // return the same object, so a change made through one is seen through the other.
        return new HeaderToolbarBinding((TextView) rootView, headerName);
    }
}
