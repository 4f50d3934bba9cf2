/*
 * Wraps the add and remove TextViews of form_multiple_layout together with their root. inflate
 * adds the layout into a parent and binds that parent. bind finds add first, then remove, and
 * throws a NullPointerException naming the first missing ID.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import ru.taltavia.faktura.multibank.R;

/**
 * Binding for {@link ru.taltavia.faktura.multibank.R.layout#form_multiple_layout}
 */
@SuppressWarnings("NullableProblems")
public final class FormMultipleLayoutBinding implements ViewBinding {
    @NotNull
    private final View rootView;
    @NotNull
    public final TextView add;
    @NotNull
    public final TextView remove;

    /**
     * Private; bind constructs it only once both views are non-null.
     */
    private FormMultipleLayoutBinding(
            @NotNull View rootView,
            @NotNull TextView add,
            @NotNull TextView remove
    ) {
        this.rootView = rootView;
        this.add = add;
        this.remove = remove;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FormMultipleLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        // A non-null root means the inflated views join parent, so parent is what bind searches
        // and what getRoot returns.
        inflater.inflate(R.layout.form_multiple_layout, parent);
        return FormMultipleLayoutBinding.bind(parent);
    }

    @NonNull
    public static FormMultipleLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.add;
            TextView add = rootView.findViewById(R.id.add);
            if (add != null) {
                id = R.id.remove;
                TextView remove = rootView.findViewById(R.id.remove);
                // If remove is absent, control falls to the end of the labeled block with id still
                // holding the remove ID, so the message names it. add is checked first and is the
                // one reported when both are missing.
                if (remove != null) {
                    return new FormMultipleLayoutBinding(rootView, add, remove);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
