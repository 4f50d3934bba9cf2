/*
 * Gives typed access to the form_switch layout: a RelativeLayout container, a divider, a limit
 * container, a name label and a Switch. inflate adds the layout to a parent and binds the parent.
 * bind checks the five ids in order and throws on the first one that is missing.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import ru.taltavia.faktura.multibank.R;

public final class FormSwitchBinding implements ViewBinding {

    private final View rootView;

    public final RelativeLayout container;

    public final View divider;

    public final LinearLayout limitContainer;

    public final TextView name;

    public final Switch value;

    private FormSwitchBinding(View rootView, RelativeLayout container, View divider,
                              LinearLayout limitContainer, TextView name, Switch value) {
        this.rootView = rootView;
        this.container = container;
        this.divider = divider;
        this.limitContainer = limitContainer;
        this.name = name;
        this.value = value;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * There is no attach flag here: the views are always attached to parent, so this binding
     * cannot be created with its views detached.
     */
    public static FormSwitchBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.form_switch, parent);
        return bind(parent);
    }

    /**
     * A null rootView fails at the first findViewById call with a NullPointerException, before any
     * id is checked.
     */
    public static FormSwitchBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.container;
            RelativeLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            // The divider id is taken from the warkiz widget library's R class, so the lookup
            // succeeds only if the divider in the layout carries that id.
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

            id = R.id.value;
            Switch value = rootView.findViewById(id);
            if (value == null) {
                break missingId;
            }

            return new FormSwitchBinding(rootView, container, divider, limitContainer, name, value);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
