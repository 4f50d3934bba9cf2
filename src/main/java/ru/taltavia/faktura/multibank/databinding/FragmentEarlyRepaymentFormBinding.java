/*
 * Binds the nineteen views of the fragment_early_repayment_form layout, whose root is a
 * RelativeLayout, to final fields of their declared types. Several of these types are the app's
 * own: TextboxControl, DateControl, FreeDocFormLayout, HideEmptyTextView, and a RadioGroup from
 * the ui.view package. The inflate overloads build the tree and pass its root to bind. bind looks
 * up each id in a fixed order and either builds the object with every view present or throws,
 * naming the first id it could not find.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.DateControl;
import ru.taltavia.faktura.multibank.model.forms.FreeDocFormLayout;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;
import ru.taltavia.faktura.multibank.ui.view.RadioGroup;

public final class FragmentEarlyRepaymentFormBinding implements ViewBinding {
    /**
     * Private root, exposed through getRoot as a RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextboxControl amount;

    @NonNull
    public final HideEmptyTextView bottomInfoBlock;

    @NonNull
    public final AppCompatButton btn;

    @NonNull
    public final HideEmptyTextView closeDate;

    @NonNull
    public final HideEmptyTextView comment;

    @NonNull
    public final RelativeLayout content;

    @NonNull
    public final HideEmptyTextView contract;

    @NonNull
    public final DateControl dateFull;

    @NonNull
    public final DateControl datePartial;

    @NonNull
    public final FreeDocFormLayout formLayout;

    @NonNull
    public final RadioButton full;

    @NonNull
    public final LinearLayout loanCodes;

    /**
     * This RadioGroup is the app's ui.view class, not android.widget.RadioGroup; reduce below has
     * the same type.
     */
    @NonNull
    public final RadioGroup mode;

    @NonNull
    public final TextView name;

    @NonNull
    public final RadioButton partial;

    @NonNull
    public final RadioGroup reduce;

    @NonNull
    public final RadioButton reduceAmount;

    @NonNull
    public final RadioButton reduceTime;

    /**
     * Reached only from bind, so every argument has already passed a null check.
     */
    private FragmentEarlyRepaymentFormBinding(@NonNull RelativeLayout rootView,
            @NonNull TextboxControl amount, @NonNull HideEmptyTextView bottomInfoBlock,
            @NonNull AppCompatButton btn, @NonNull HideEmptyTextView closeDate,
            @NonNull HideEmptyTextView comment, @NonNull RelativeLayout content,
            @NonNull HideEmptyTextView contract, @NonNull DateControl dateFull,
            @NonNull DateControl datePartial, @NonNull FreeDocFormLayout formLayout,
            @NonNull RadioButton full, @NonNull LinearLayout loanCodes, @NonNull RadioGroup mode,
            @NonNull TextView name, @NonNull RadioButton partial, @NonNull RadioGroup reduce,
            @NonNull RadioButton reduceAmount, @NonNull RadioButton reduceTime) {
        this.rootView = rootView;
        this.amount = amount;
        this.bottomInfoBlock = bottomInfoBlock;
        this.btn = btn;
        this.closeDate = closeDate;
        this.comment = comment;
        this.content = content;
        this.contract = contract;
        this.dateFull = dateFull;
        this.datePartial = datePartial;
        this.formLayout = formLayout;
        this.full = full;
        this.loanCodes = loanCodes;
        this.mode = mode;
        this.name = name;
        this.partial = partial;
        this.reduce = reduce;
        this.reduceAmount = reduceAmount;
        this.reduceTime = reduceTime;
    }

    /**
     * Returns the root bound at construction; every public field is a descendant of it or the root
     * itself.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEarlyRepaymentFormBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEarlyRepaymentFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to derive root's layout params; the attach is done separately
        // below so that the attachToParent flag controls it.
        View root = inflater.inflate(R.layout.fragment_early_repayment_form, parent, false);
        // A true attachToParent with a null parent fails at addView, so callers must pair true
        // with a real container.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing view throws with root already placed in parent.
        return bind(root);
    }

    @NonNull
    public static FragmentEarlyRepaymentFormBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported by id.
        int id;
        // Breaking out of this block jumps past the return to the throw, where id still holds the
        // last id tried.
        missingId: {
            id = R.id.amount;
            // findViewById searches rootView and all its descendants and casts the result to the
            // declared type; a view with this id but a different class throws ClassCastException
            // instead of breaking out.
            TextboxControl amount = rootView.findViewById(id);
            if (amount == null) {
                break missingId;
            }

            id = R.id.bottomInfoBlock;
            HideEmptyTextView bottomInfoBlock = rootView.findViewById(id);
            if (bottomInfoBlock == null) {
                break missingId;
            }

            // This id is taken from ru.taltavia.faktura.vitabank.R, not the module R, so the view must
            // carry that id for the lookup to succeed.
            id = ru.taltavia.faktura.vitabank.R.id.btn;
            AppCompatButton btn = rootView.findViewById(id);
            if (btn == null) {
                break missingId;
            }

            // The id is close_date in snake case while the field is closeDate; the same split
            // applies to date_full, date_partial, form_layout, loan_codes, reduce_amount and
            // reduce_time.
            id = R.id.close_date;
            HideEmptyTextView closeDate = rootView.findViewById(id);
            if (closeDate == null) {
                break missingId;
            }

            id = R.id.comment;
            HideEmptyTextView comment = rootView.findViewById(id);
            if (comment == null) {
                break missingId;
            }

            id = R.id.content;
            RelativeLayout content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = R.id.contract;
            HideEmptyTextView contract = rootView.findViewById(id);
            if (contract == null) {
                break missingId;
            }

            id = R.id.date_full;
            DateControl dateFull = rootView.findViewById(id);
            if (dateFull == null) {
                break missingId;
            }

            id = R.id.date_partial;
            DateControl datePartial = rootView.findViewById(id);
            if (datePartial == null) {
                break missingId;
            }

            id = R.id.form_layout;
            FreeDocFormLayout formLayout = rootView.findViewById(id);
            if (formLayout == null) {
                break missingId;
            }

            id = R.id.full;
            RadioButton full = rootView.findViewById(id);
            if (full == null) {
                break missingId;
            }

            id = R.id.loan_codes;
            LinearLayout loanCodes = rootView.findViewById(id);
            if (loanCodes == null) {
                break missingId;
            }

            id = R.id.mode;
            // The cast target is the ui.view RadioGroup, so the layout's mode view must be that
            // class or a subclass of it.
            RadioGroup mode = rootView.findViewById(id);
            if (mode == null) {
                break missingId;
            }

            // As with btn, this id comes from the ru.taltavia.faktura.vitabank R class.
            id = ru.taltavia.faktura.vitabank.R.id.name;
            TextView name = rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }

            // The order fixes which id gets reported: if partial and reduceTime are both missing,
            // only partial appears in the message.
            id = R.id.partial;
            RadioButton partial = rootView.findViewById(id);
            if (partial == null) {
                break missingId;
            }

            id = R.id.reduce;
            RadioGroup reduce = rootView.findViewById(id);
            if (reduce == null) {
                break missingId;
            }

            id = R.id.reduce_amount;
            RadioButton reduceAmount = rootView.findViewById(id);
            if (reduceAmount == null) {
                break missingId;
            }

            id = R.id.reduce_time;
            RadioButton reduceTime = rootView.findViewById(id);
            if (reduceTime == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout root; any other layout root type fails here with
            // ClassCastException.
            return new FragmentEarlyRepaymentFormBinding((RelativeLayout) rootView, amount,
                    bottomInfoBlock, btn, closeDate, comment, content, contract, dateFull,
                    datePartial, formLayout, full, loanCodes, mode, name, partial, reduce,
                    reduceAmount, reduceTime);
        }
        // Resolves the failed id to its full resource name for the message; an id unknown to these
        // resources throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as NullPointerException, so that is the type a caller has to
        // catch.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
