/*
 * Binds ten views of the form_mask layout to final fields of one object, alongside the root they
 * were found under. inflate adds the layout into a parent and delegates to bind on that parent,
 * while bind can also be used on any hierarchy that already contains these IDs. bind resolves the
 * IDs one at a time, each check nested in the previous one. It either returns a complete binding
 * or throws a NullPointerException naming the first ID it could not find.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import ru.taltavia.faktura.chat.ui.riv.RoundedImageView;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.ErrorTextView;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;
import ru.taltavia.faktura.multibank.ui.view.MaskedEditText;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

/**
 * Binding for view with R.layout.form_mask
 */
@SuppressWarnings("NullableProblems")
public final class FormMaskBinding implements ViewBinding {
    /**
     * Root handed to bind and exposed by getRoot; for a binding made by inflate it is the parent
     * passed in.
     */
    @NotNull
    private final View rootView;
    @NotNull
    public final ConstraintLayout container;
    @NotNull
    public final ErrorTextView error;
    /**
     * hintBtn and personBtn are both ImageButton, and personName and textHint are both
     * HideEmptyTextView, so bind tells each pair apart only by ID. A layout with two of those IDs
     * swapped would still bind without error.
     */
    @NotNull
    public final ImageButton hintBtn;
    @NotNull
    public final TextInputLayout inputLayout;
    @NotNull
    public final ImageButton personBtn;
    @NotNull
    public final RoundedImageView personIcon;
    @NotNull
    public final HideEmptyTextView personName;
    @NotNull
    public final SumTextView postfix;
    @NotNull
    public final HideEmptyTextView textHint;
    @NotNull
    public final MaskedEditText value;

    /**
     * Only bind calls this, after all ten lookups returned views, so no field is ever null.
     */
    private FormMaskBinding(
            @NotNull View rootView,
            @NotNull ConstraintLayout container,
            @NotNull ErrorTextView error,
            @NotNull ImageButton hintBtn,
            @NotNull TextInputLayout inputLayout,
            @NotNull ImageButton personBtn,
            @NotNull RoundedImageView personIcon,
            @NotNull HideEmptyTextView personName,
            @NotNull SumTextView postfix,
            @NotNull HideEmptyTextView textHint,
            @NotNull MaskedEditText value
    ) {
        this.rootView = rootView;
        this.container = container;
        this.error = error;
        this.hintBtn = hintBtn;
        this.inputLayout = inputLayout;
        this.personBtn = personBtn;
        this.personIcon = personIcon;
        this.personName = personName;
        this.postfix = postfix;
        this.textHint = textHint;
        this.value = value;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FormMaskBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent fails here with the message "parent" rather than later inside bind.
        Objects.requireNonNull(parent, "parent");
        // Inflating with a non-null parent attaches the layout's children to it. bind then
        // searches that parent, so the returned root is the parent rather than a view from
        // form_mask.
        inflater.inflate(R.layout.form_mask, parent);
        return FormMaskBinding.bind(parent);
    }

    @NonNull
    public static FormMaskBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Before each findViewById, id is set to the ID about to be searched; whichever lookup
            // returns null leaves its ID in id for the message below.
            id = R.id.container;
            ConstraintLayout container = rootView.findViewById(R.id.container);
            if (container != null) {
                id = R.id.error;
                // The declared types rely on findViewById's generic return, so a view with the
                // right ID but an incompatible class throws ClassCastException instead of reaching
                // the null check.
                ErrorTextView error = rootView.findViewById(R.id.error);
                if (error != null) {
                    id = R.id.hint_btn;
                    ImageButton hintBtn = rootView.findViewById(R.id.hint_btn);
                    if (hintBtn != null) {
                        id = R.id.input_layout;
                        TextInputLayout inputLayout = rootView.findViewById(R.id.input_layout);
                        if (inputLayout != null) {
                            id = R.id.person_btn;
                            ImageButton personBtn = rootView.findViewById(R.id.person_btn);
                            if (personBtn != null) {
                                id = R.id.person_icon;
                                RoundedImageView personIcon = rootView.findViewById(R.id.person_icon);
                                if (personIcon != null) {
                                    id = R.id.person_name;
                                    HideEmptyTextView personName = rootView.findViewById(R.id.person_name);
                                    if (personName != null) {
                                        id = R.id.postfix;
                                        SumTextView postfix = rootView.findViewById(R.id.postfix);
                                        if (postfix != null) {
                                            id = R.id.text_hint;
                                            HideEmptyTextView textHint = rootView.findViewById(R.id.text_hint);
                                            if (textHint != null) {
                                                id = R.id.value;
                                                MaskedEditText value = rootView.findViewById(R.id.value);
                                                if (value != null) {
                                                    return new FormMaskBinding(rootView, container, error, hintBtn, inputLayout,
                                                            personBtn, personIcon, personName, postfix, textHint, value);
                                                }
                                                // Every break exits the labeled block straight to
                                                // the error path, skipping all lookups after the
                                                // failed one. Example: if person_icon and text_hint
                                                // are both absent, the search stops at person_icon
                                                // and only that name is reported.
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
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        // getResourceName gives the full package:type/entry form of the numeric ID for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
