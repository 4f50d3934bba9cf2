/*
 * Binds the city and department views of form_select_department, both SearchByItemsControl, to one
 * object. inflate attaches the layout to a parent and binds that parent. bind finds city, then
 * department, and throws a NullPointerException naming the first missing ID.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.SearchByItemsControl;

/**
 * Binding for {@link ru.taltavia.faktura.multibank.R.layout#form_select_department}
 */
@SuppressWarnings("NullableProblems")
public final class FormSelectDepartmentBinding implements ViewBinding {
    @NotNull
    private final View rootView;
    /**
     * city and department have the same class, so only their IDs tell them apart; swapped IDs in
     * the layout would bind without error.
     */
    @NotNull
    public final SearchByItemsControl city;
    @NotNull
    public final SearchByItemsControl department;

    private FormSelectDepartmentBinding(
            @NotNull View rootView,
            @NotNull SearchByItemsControl city,
            @NotNull SearchByItemsControl department
    ) {
        this.rootView = rootView;
        this.city = city;
        this.department = department;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FormSelectDepartmentBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        // With parent as root, the layout's views are added to parent, and bind then uses parent
        // as the binding's root.
        inflater.inflate(R.layout.form_select_department, parent);
        return FormSelectDepartmentBinding.bind(parent);
    }

    @NonNull
    public static FormSelectDepartmentBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.city;
            SearchByItemsControl city = rootView.findViewById(R.id.city);
            if (city != null) {
                id = R.id.department;
                SearchByItemsControl department = rootView.findViewById(R.id.department);
                // A failure at either check falls to the end of the labeled block with id left on
                // the ID just searched. Example: a missing department gives a message with the
                // department ID.
                if (department != null) {
                    return new FormSelectDepartmentBinding(rootView, city, department);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
