/*
 * Binds the form_text_view layout: a RelativeLayout container with name and value TextViews and a
 * more_info ImageView. inflate adds the views to a given parent and binds that parent. bind looks
 * up the four ids and throws a NullPointerException naming the first absent one.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import ru.taltavia.faktura.multibank.R;

public final class FormTextViewBinding implements ViewBinding {

    private final View rootView;

    public final RelativeLayout container;

    public final ImageView moreInfo;

    public final TextView name;

    public final TextView value;

    private FormTextViewBinding(View rootView, RelativeLayout container, ImageView moreInfo,
                                TextView name, TextView value) {
        this.rootView = rootView;
        this.container = container;
        this.moreInfo = moreInfo;
        this.name = name;
        this.value = value;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Returns a binding rooted at parent, not at a new view. A null parent throws
     * NullPointerException with the message "parent" before the inflater runs.
     */
    public static FormTextViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.form_text_view, parent);
        return bind(parent);
    }

    /**
     * A null rootView throws NullPointerException at the first findViewById, before the id-based
     * reporting can apply.
     */
    public static FormTextViewBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.container;
            RelativeLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            id = R.id.more_info;
            ImageView moreInfo = rootView.findViewById(id);
            if (moreInfo == null) {
                break missingId;
            }

            id = ru.taltavia.faktura.vitabank.R.id.name;
            TextView name = rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }

            id = R.id.value;
            TextView value = rootView.findViewById(id);
            if (value == null) {
                break missingId;
            }

            // Reached only when container, more_info, name and value were all found.
            return new FormTextViewBinding(rootView, container, moreInfo, name, value);
        }
        // The thrown NullPointerException carries the resolved resource name, so the absent view
        // can be identified from the message alone.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
