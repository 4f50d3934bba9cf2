/*
 * Exposes the progress_in_field ProgressBar and the user_name TextView of form_search_by_phone
 * through one binding. inflate adds the layout into a parent and binds that parent. bind finds the
 * two IDs in that order and throws a NullPointerException naming the first missing one.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import ru.taltavia.faktura.multibank.R;

/**
 * Binding for view with {@link R.layout#form_search_by_phone}
 */
@SuppressWarnings("NullableProblems")
public final class FormSearchByPhoneBinding implements ViewBinding {
    @NotNull
    private final View rootView;
    @NotNull
    public final ProgressBar progressInField;

    @NotNull
    public final TextView userName;

    /**
     * Called only from bind, once both lookups returned views.
     */
    private FormSearchByPhoneBinding(
            @NotNull View rootView,
            @NotNull ProgressBar progressInField,
            @NotNull TextView userName
    ) {
        this.rootView = rootView;
        this.progressInField = progressInField;
        this.userName = userName;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FormSearchByPhoneBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        // Attaching to the non-null parent means bind searches parent and getRoot returns parent,
        // not a view of the layout.
        inflater.inflate(R.layout.form_search_by_phone, parent);
        return FormSearchByPhoneBinding.bind(parent);
    }

    @NonNull
    public static FormSearchByPhoneBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.progress_in_field;
            ProgressBar progressInField = rootView.findViewById(R.id.progress_in_field);
            if (progressInField != null) {
                id = R.id.user_name;
                TextView userName = rootView.findViewById(R.id.user_name);
                // When either lookup returns null, control leaves the labeled block with id on
                // that ID. With both absent, the message names progress_in_field because it is
                // searched first.
                if (userName != null) {
                    return new FormSearchByPhoneBinding(rootView, progressInField, userName);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
