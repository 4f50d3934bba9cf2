/*
 * Collects the twelve views of form_progress_line_limit into final fields of one binding: a
 * progress bar, an editable text field and several text and SumTextView views. inflate attaches
 * the layout to a parent and binds that parent, while bind accepts any hierarchy holding the IDs.
 * bind resolves the views in a fixed order, alphabetical by field name, storing each ID before its
 * lookup. It returns the binding only when all twelve are found and otherwise throws a
 * NullPointerException naming the first one missing.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

/**
 * Binding for view with {@link R.layout#form_progress_line_limit}.
 */
@SuppressWarnings("NullableProblems")
public final class FormProgressLineLimitBinding implements ViewBinding {
    /**
     * Root given to bind and returned by getRoot; after inflate it is the parent the layout was
     * added to.
     */
    @NotNull
    private final View rootView;
    @NotNull
    public final ImageButton changeLimitIcon;
    @NotNull
    public final ConstraintLayout container;
    @NotNull
    public final TextView hintTextView;
    /**
     * maxLimit, residueAmount, selectedLimitCurrency and usedUpAmount share the class SumTextView,
     * so bind distinguishes them only by ID and would not notice two of those IDs swapped in the
     * layout.
     */
    @NotNull
    public final SumTextView maxLimit;
    @NotNull
    public final TextView name;
    @NotNull
    public final ProgressBar progressBar;
    @NotNull
    public final TextView residue;
    @NotNull
    public final SumTextView residueAmount;
    /**
     * Declared as AppCompatEditText, an editable text view, unlike the other text fields here.
     */
    @NotNull
    public final AppCompatEditText selectedLimit;
    @NotNull
    public final SumTextView selectedLimitCurrency;
    @NotNull
    public final TextView usedUp;
    @NotNull
    public final SumTextView usedUpAmount;

    /**
     * Only bind calls this, after all twelve lookups succeeded, so every field is non-null.
     */
    private FormProgressLineLimitBinding(
            @NotNull View rootView,
            @NotNull ImageButton changeLimitIcon,
            @NotNull ConstraintLayout container,
            @NotNull TextView hintTextView,
            @NotNull SumTextView maxLimit,
            @NotNull TextView name,
            @NotNull ProgressBar progressBar,
            @NotNull TextView residue,
            @NotNull SumTextView residueAmount,
            @NotNull AppCompatEditText selectedLimit,
            @NotNull SumTextView selectedLimitCurrency,
            @NotNull TextView usedUp,
            @NotNull SumTextView usedUpAmount
    ) {
        this.rootView = rootView;
        this.changeLimitIcon = changeLimitIcon;
        this.container = container;
        this.hintTextView = hintTextView;
        this.maxLimit = maxLimit;
        this.name = name;
        this.progressBar = progressBar;
        this.residue = residue;
        this.residueAmount = residueAmount;
        this.selectedLimit = selectedLimit;
        this.selectedLimitCurrency = selectedLimitCurrency;
        this.usedUp = usedUp;
        this.usedUpAmount = usedUpAmount;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FormProgressLineLimitBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Rejects a null parent with the message "parent" before inflating.
        Objects.requireNonNull(parent, "parent");
        // With parent as root, the layout's views are attached to parent, so bind searches parent
        // and the binding's getRoot returns it.
        inflater.inflate(R.layout.form_progress_line_limit, parent);
        return FormProgressLineLimitBinding.bind(parent);
    }

    @NonNull
    public static FormProgressLineLimitBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // id is updated before every lookup; when a lookup returns null, the break that
            // follows leaves id holding that ID for the message.
            id = R.id.changeLimitIcon;
            // findViewById looks in rootView and its descendants. Because its return type is
            // generic, a view with this ID but an incompatible class throws ClassCastException
            // here instead of failing the null check.
            ImageButton changeLimitIcon = rootView.findViewById(R.id.changeLimitIcon);
            if (changeLimitIcon != null) {
                id = R.id.container;
                ConstraintLayout container = rootView.findViewById(R.id.container);
                if (container != null) {
                    id = R.id.hintTextView;
                    TextView hintTextView = rootView.findViewById(R.id.hintTextView);
                    if (hintTextView != null) {
                        id = R.id.maxLimit;
                        SumTextView maxLimit = rootView.findViewById(R.id.maxLimit);
                        if (maxLimit != null) {
                            // name comes from ru.taltavia.faktura.vitabank.R, not the R imported here.
                            // id and the lookup use the same constant, so a failure names the
                            // resource actually searched for.
                            id = ru.taltavia.faktura.vitabank.R.id.name;
                            TextView name = rootView.findViewById(ru.taltavia.faktura.vitabank.R.id.name);
                            if (name != null) {
                                id = R.id.progressBar;
                                ProgressBar progressBar = rootView.findViewById(R.id.progressBar);
                                if (progressBar != null) {
                                    id = R.id.residue;
                                    TextView residue = rootView.findViewById(R.id.residue);
                                    if (residue != null) {
                                        id = R.id.residueAmount;
                                        SumTextView residueAmount = rootView.findViewById(R.id.residueAmount);
                                        if (residueAmount != null) {
                                            id = R.id.selectedLimit;
                                            AppCompatEditText selectedLimit = rootView.findViewById(R.id.selectedLimit);
                                            if (selectedLimit != null) {
                                                id = R.id.selectedLimitCurrency;
                                                SumTextView selectedLimitCurrency = rootView.findViewById(R.id.selectedLimitCurrency);
                                                if (selectedLimitCurrency != null) {
                                                    id = R.id.usedUp;
                                                    TextView usedUp = rootView.findViewById(R.id.usedUp);
                                                    if (usedUp != null) {
                                                        id = R.id.usedUpAmount;
                                                        SumTextView usedUpAmount = rootView.findViewById(R.id.usedUpAmount);
                                                        if (usedUpAmount != null) {
                                                            return new FormProgressLineLimitBinding(rootView,
                                                                    changeLimitIcon, container, hintTextView, maxLimit, name, progressBar,
                                                                    residue, residueAmount, selectedLimit, selectedLimitCurrency, usedUp,
                                                                    usedUpAmount);
                                                        }
                                                        // Each break jumps past the constructor to the error
                                                        // path, and views after the failed one are never
                                                        // searched. Example: if residue and usedUp are both
                                                        // absent, the search stops at residue, id holds the
                                                        // residue ID, and usedUp is not reported.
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
                break missingId;
            }
            break missingId;
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // shows a readable ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
