/*
 * Binds the form_switch_default layout, which has a ConstraintLayout container, a divider, a limit
 * container, name and subtitle labels, and a SwitchMaterial. inflate attaches the views to a
 * caller's parent. bind then fetches six ids in sequence and builds the binding only if all of
 * them are present.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.Objects;

import ru.taltavia.faktura.multibank.R;

public final class FormSwitchDefaultBinding implements ViewBinding {

    private final View rootView;

    public final ConstraintLayout container;

    public final View divider;

    public final LinearLayout limitContainer;

    public final TextView name;

    public final TextView subtitle;

    public final SwitchMaterial value;

    /**
     * All six views and the root are stored as given; bind has already null-checked each of them.
     */
    private FormSwitchDefaultBinding(View rootView, ConstraintLayout container, View divider,
                                     LinearLayout limitContainer, TextView name, TextView subtitle,
                                     SwitchMaterial value) {
        this.rootView = rootView;
        this.container = container;
        this.divider = divider;
        this.limitContainer = limitContainer;
        this.name = name;
        this.subtitle = subtitle;
        this.value = value;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * After inflation the binding's root is parent, so getRoot returns the caller's container. The
     * layout's views are appended after any children parent already had.
     */
    public static FormSwitchDefaultBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.form_switch_default, parent);
        return bind(parent);
    }

    public static FormSwitchDefaultBinding bind(View rootView) {
        int id;
        // On any null lookup, the break skips the constructor call and leaves id set to that
        // view's id for the exception message.
        missingId:
        {
            id = R.id.container;
            ConstraintLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            id = com.warkiz.widget.R.id.divider;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.limit_container;
            LinearLayout limitContainer = rootView.findViewById(id);
            if (limitContainer == null) {
                break missingId;
            }

            id = ru.taltavia.faktura.vitabank.R.id.name;
            TextView name = rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }

            // Like name, subtitle is resolved through the vitabank R class, while container,
            // limit_container and value use this package's R.
            id = ru.taltavia.faktura.vitabank.R.id.subtitle;
            TextView subtitle = rootView.findViewById(id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.value;
            SwitchMaterial value = rootView.findViewById(id);
            if (value == null) {
                break missingId;
            }

            return new FormSwitchDefaultBinding(rootView, container, divider, limitContainer, name, subtitle, value);
        }
        // The resource name is looked up only on the failure path, so a successful bind never
        // touches Resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
