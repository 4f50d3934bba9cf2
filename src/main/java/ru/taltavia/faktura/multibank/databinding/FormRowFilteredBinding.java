/*
 * Binds the container, cursor_value, image_frame and name views of form_row_filtered into one
 * object. inflate puts the layout into a parent and binds that parent. bind looks up the four IDs
 * in that order and either returns the binding or throws a NullPointerException naming the first
 * ID not found.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import ru.taltavia.faktura.multibank.R;

/**
 * Binding for view with {@link R.layout#form_row_filtered}
 */
@SuppressWarnings("NullableProblems")
public final class FormRowFilteredBinding implements ViewBinding {
    /**
     * Returned by getRoot; when the binding is built through inflate, this is the parent passed
     * in.
     */
    @NotNull
    private final View rootView;

    @NotNull
    public final ConstraintLayout container;
    @NotNull
    public final TextView cursorValue;
    @NotNull
    public final ImageView imageFrame;
    @NotNull
    public final TextView name;

    /**
     * Private; bind is the only caller and passes views it has already checked for null.
     */
    private FormRowFilteredBinding(
            @NotNull View rootView,
            @NotNull ConstraintLayout container,
            @NotNull TextView cursorValue,
            @NotNull ImageView imageFrame,
            @NotNull TextView name
    ) {
        this.rootView = rootView;
        this.container = container;
        this.cursorValue = cursorValue;
        this.imageFrame = imageFrame;
        this.name = name;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FormRowFilteredBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        // A null parent was already rejected above with the message "parent". Attaching to parent
        // here lets bind search it as the root.
        inflater.inflate(R.layout.form_row_filtered, parent);
        return FormRowFilteredBinding.bind(parent);
    }

    @NonNull
    public static FormRowFilteredBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.container;
            ConstraintLayout container = rootView.findViewById(R.id.container);
            if (container != null) {
                id = R.id.cursor_value;
                TextView cursorValue = rootView.findViewById(R.id.cursor_value);
                if (cursorValue != null) {
                    id = R.id.image_frame;
                    ImageView imageFrame = rootView.findViewById(R.id.image_frame);
                    if (imageFrame != null) {
                        // name is taken from ru.taltavia.faktura.vitabank.R rather than the imported R.
                        // Keep id and the lookup on the same constant, so the error names the ID
                        // that was searched.
                        id = ru.taltavia.faktura.vitabank.R.id.name;
                        TextView name = rootView.findViewById(ru.taltavia.faktura.vitabank.R.id.name);
                        // No explicit break is needed: a failed check falls out of the nested ifs
                        // to the end of the labeled block with id still holding the ID just
                        // searched. Example: a missing image_frame gives a message with the
                        // image_frame ID.
                        if (name != null) {
                            return new FormRowFilteredBinding(rootView, container, cursorValue, imageFrame, name);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
