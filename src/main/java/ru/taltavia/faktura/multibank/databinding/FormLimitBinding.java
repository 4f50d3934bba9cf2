/*
 * Gives typed access to the seven views of the form_limit layout together with the view they were
 * found under. Callers either pass an already inflated hierarchy to bind, or call inflate, which
 * adds the layout into a parent and binds that parent. bind looks the views up by ID in a fixed
 * order and builds the object only when every lookup succeeds. Otherwise the first absent ID is
 * named in a NullPointerException.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.ProgressLayout;
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

/**
 * Binding for {@link ru.taltavia.faktura.multibank.R.layout#form_limit}
 */
@SuppressWarnings("NullableProblems")
public final class FormLimitBinding implements ViewBinding {
    /**
     * The view given to bind and returned by getRoot; after inflate it is the caller's parent, not
     * a view from the layout.
     */
    @NotNull
    private final View rootView;
    @NotNull
    public final ConstraintLayout container;
    @NotNull
    public final ImageButton hintBtn;
    @NotNull
    public final RobotoTextView hintWithLimit;
    @NotNull
    public final TextInputLayout inputLayout;
    @NotNull
    public final SumTextView postfix;
    @NotNull
    public final ProgressLayout progress;
    @NotNull
    public final TextInputEditText value;

    /**
     * Private, so instances come only from bind once all seven views were found non-null.
     */
    private FormLimitBinding(
            @NotNull View rootView,
            @NotNull ConstraintLayout container,
            @NotNull ImageButton hintBtn,
            @NotNull RobotoTextView hintWithLimit,
            @NotNull TextInputLayout inputLayout,
            @NotNull SumTextView postfix,
            @NotNull ProgressLayout progress,
            @NotNull TextInputEditText value
    ) {
        this.rootView = rootView;
        this.container = container;
        this.hintBtn = hintBtn;
        this.hintWithLimit = hintWithLimit;
        this.inputLayout = inputLayout;
        this.postfix = postfix;
        this.progress = progress;
        this.value = value;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FormLimitBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Rejects a null parent with the message "parent" before anything is inflated.
        Objects.requireNonNull(parent, "parent");
        // With a non-null root this overload attaches the layout's views to parent, which is why
        // bind searches parent and why the binding's root is parent itself.
        inflater.inflate(R.layout.form_limit, parent);
        return FormLimitBinding.bind(parent);
    }

    @NonNull
    public static FormLimitBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // id is set before each lookup so that, when the block is left early, it still holds
            // the ID that was not found. The label and the String variable below share a name,
            // which Java allows because labels have their own namespace.
            id = R.id.container;
            // findViewById searches rootView and its descendants and yields null when the ID is
            // absent. A view of another class under this ID would throw ClassCastException here
            // instead of reaching the null check.
            ConstraintLayout container = rootView.findViewById(R.id.container);
            if (container != null) {
                id = R.id.hint_btn;
                ImageButton hintBtn = rootView.findViewById(R.id.hint_btn);
                if (hintBtn != null) {
                    id = R.id.hintWithLimit;
                    RobotoTextView hintWithLimit = rootView.findViewById(R.id.hintWithLimit);
                    if (hintWithLimit != null) {
                        id = R.id.input_layout;
                        TextInputLayout inputLayout = rootView.findViewById(R.id.input_layout);
                        if (inputLayout != null) {
                            id = R.id.postfix;
                            SumTextView postfix = rootView.findViewById(R.id.postfix);
                            if (postfix != null) {
                                id = R.id.progress;
                                ProgressLayout progress = rootView.findViewById(R.id.progress);
                                if (progress != null) {
                                    id = R.id.value;
                                    TextInputEditText value = rootView.findViewById(R.id.value);
                                    if (value != null) {
                                        return new FormLimitBinding(rootView, container, hintBtn, hintWithLimit,
                                                inputLayout, postfix, progress, value);
                                    }
                                    // Each break leaves the labeled block with id still naming the
                                    // failed lookup, and later views are not searched. Example:
                                    // with hint_btn absent, id stays on the hint_btn ID and the
                                    // exception names that resource.
                                    break missingId;
                                }
                                break missingId;
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
