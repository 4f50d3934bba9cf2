/*
 * Binds the three views of form_mobile_operator to one object. inflate attaches the layout to a
 * parent and binds that parent. bind looks up operator, phone and progress_in_field in that order
 * and throws a NullPointerException naming the first absent one.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.ComboboxControl;
import ru.taltavia.faktura.multibank.model.forms.MaskControl;

/**
 * Binding for {@link R.layout#form_mobile_operator}
 */
@SuppressWarnings("NullableProblems")
public final class FormMobileOperatorBinding implements ViewBinding {
    @NotNull
    private final View rootView;
    @NotNull
    public final ComboboxControl operator;
    @NotNull
    public final MaskControl phone;
    @NotNull
    public final ProgressBar progressInField;

    /**
     * Reached only from bind, after all three views were found.
     */
    private FormMobileOperatorBinding(
            @NotNull View rootView,
            @NotNull ComboboxControl operator,
            @NotNull MaskControl phone,
            @NotNull ProgressBar progressInField
    ) {
        this.rootView = rootView;
        this.operator = operator;
        this.phone = phone;
        this.progressInField = progressInField;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FormMobileOperatorBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Fails fast on a null parent with the message "parent". The inflate call below attaches
        // the layout to parent, and bind then uses parent as the root.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.form_mobile_operator, parent);
        return FormMobileOperatorBinding.bind(parent);
    }

    @NonNull
    public static FormMobileOperatorBinding bind(@NonNull View rootView) {
        // Holds the ID being searched when the labeled block ends without returning, which is how
        // the missing view gets named.
        int id;
        missingId:
        {
            id = R.id.operator;
            ComboboxControl operator = rootView.findViewById(R.id.operator);
            if (operator != null) {
                id = R.id.phone;
                MaskControl phone = rootView.findViewById(R.id.phone);
                if (phone != null) {
                    id = R.id.progress_in_field;
                    ProgressBar progressInField = rootView.findViewById(R.id.progress_in_field);
                    // There are no break statements here: when any check fails, control falls out
                    // of the nested ifs to the end of the labeled block, which has the same
                    // effect. Example: an absent phone leaves id on the phone ID.
                    if (progressInField != null) {
                        return new FormMobileOperatorBinding(rootView, operator, phone, progressInField);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
