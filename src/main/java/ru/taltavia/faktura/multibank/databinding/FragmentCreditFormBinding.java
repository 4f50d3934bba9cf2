/*
 * Binds the views of the fragment_credit_form layout to typed fields, so fragment code can read
 * them without calling findViewById itself. inflate builds the view tree from the layout and hands
 * its root to bind. bind looks up each of the eight required children by id and builds the
 * immutable holder only when all of them are found. The first absent view stops binding with a
 * NullPointerException that names its resource, so bind never returns a partly filled binding.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.CreditFormLayout;
import ru.taltavia.faktura.multibank.ui.view.ExtendScrollView;
import ru.taltavia.faktura.multibank.ui.view.StepView;

public final class FragmentCreditFormBinding implements ViewBinding {
    /**
     * Root of the inflated layout. It stays private and is exposed through getRoot, which returns
     * it as a RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatButton btn;

    @NonNull
    public final RelativeLayout content;

    /**
     * The four CreditFormLayout fields are separate views with distinct ids, and bind checks each
     * one on its own.
     */
    @NonNull
    public final CreditFormLayout formLayout;

    @NonNull
    public final CreditFormLayout formLayoutAddress;

    @NonNull
    public final CreditFormLayout formLayoutWork;

    @NonNull
    public final CreditFormLayout otherLayoutWork;

    @NonNull
    public final ExtendScrollView scroll;

    @NonNull
    public final StepView stepView;

    /**
     * The constructor is private, so instances come only from bind, which passes views that were
     * all found in the same tree.
     */
    private FragmentCreditFormBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton btn,
            @NonNull RelativeLayout content, @NonNull CreditFormLayout formLayout,
            @NonNull CreditFormLayout formLayoutAddress, @NonNull CreditFormLayout formLayoutWork,
            @NonNull CreditFormLayout otherLayoutWork, @NonNull ExtendScrollView scroll,
            @NonNull StepView stepView) {
        this.rootView = rootView;
        this.btn = btn;
        this.content = content;
        this.formLayout = formLayout;
        this.formLayoutAddress = formLayoutAddress;
        this.formLayoutWork = formLayoutWork;
        this.otherLayoutWork = otherLayoutWork;
        this.scroll = scroll;
        this.stepView = stepView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent layout params and stays detached until
     * the caller adds it.
     */
    @NonNull
    public static FragmentCreditFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCreditFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and adding the view by hand below still lets the inflater use parent
        // to build layout params for the root. When attachToParent is true, parent must not be
        // null, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_credit_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of fragment_credit_form. The cast to RelativeLayout at the end
     * throws ClassCastException for any other root type.
     */
    @NonNull
    public static FragmentCreditFormBinding bind(@NonNull View rootView) {
        // Any missing view leaves the block and reports its id below.
        int id;
        missingId: {
            // This id and the lookup both use the ru.taltavia.faktura.vitabank R class, so the reported
            // name is the view that was searched for.
            id = ru.taltavia.faktura.vitabank.R.id.btn;
            // findViewById searches rootView and all its descendants, and returns null when no
            // view carries the id.
            AppCompatButton btn = rootView.findViewById(ru.taltavia.faktura.vitabank.R.id.btn);
            if (btn == null) {
                break missingId;
            }

            id = R.id.content;
            RelativeLayout content = rootView.findViewById(R.id.content);
            if (content == null) {
                break missingId;
            }

            id = R.id.form_layout;
            CreditFormLayout formLayout = rootView.findViewById(R.id.form_layout);
            if (formLayout == null) {
                break missingId;
            }

            id = R.id.form_layout_address;
            CreditFormLayout formLayoutAddress = rootView.findViewById(R.id.form_layout_address);
            if (formLayoutAddress == null) {
                break missingId;
            }

            id = R.id.form_layout_work;
            CreditFormLayout formLayoutWork = rootView.findViewById(R.id.form_layout_work);
            if (formLayoutWork == null) {
                break missingId;
            }

            id = R.id.other_layout_work;
            CreditFormLayout otherLayoutWork = rootView.findViewById(R.id.other_layout_work);
            if (otherLayoutWork == null) {
                break missingId;
            }

            // This also comes from the ru.taltavia.faktura.vitabank R class, used the same way for the
            // id and the lookup.
            id = ru.taltavia.faktura.vitabank.R.id.scroll;
            ExtendScrollView scroll = rootView.findViewById(ru.taltavia.faktura.vitabank.R.id.scroll);
            if (scroll == null) {
                break missingId;
            }

            id = R.id.step_view;
            StepView stepView = rootView.findViewById(R.id.step_view);
            if (stepView == null) {
                break missingId;
            }

            // Reached only when all eight lookups returned non-null views, so every public field
            // of the binding is set.
            return new FragmentCreditFormBinding((RelativeLayout) rootView, btn, content, formLayout,
                    formLayoutAddress, formLayoutWork, otherLayoutWork, scroll, stepView);
        }
        // getResourceName turns the int id into its full package:type/entry name. For example, a
        // missing R.id.content ends with a message ending in id/content.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
