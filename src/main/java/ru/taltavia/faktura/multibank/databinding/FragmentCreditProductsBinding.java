/*
 * Binds the fragment_credit_products layout: a RelativeLayout root that holds twenty-two required
 * views. These range from form controls (CheckboxControl, TextboxControl, ComboboxControl,
 * MaskControl, FreeDocFormLayout) to a Toolbar, two buttons, text views and a WebView. inflate
 * builds the tree and calls bind, which resolves each view in field order. bind builds the holder
 * only if every view is present, so a fragment can use every field without null checks. A missing
 * view ends binding with a NullPointerException that names its resource.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.CheckboxControl;
import ru.taltavia.faktura.multibank.model.forms.ComboboxControl;
import ru.taltavia.faktura.multibank.model.forms.FreeDocFormLayout;
import ru.taltavia.faktura.multibank.model.forms.MaskControl;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class FragmentCreditProductsBinding implements ViewBinding {
    /**
     * Root view. getRoot returns it as a RelativeLayout, and bind casts the given root to that
     * type.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * agreement and insurance are both CheckboxControl views. Only the id that bind uses to find
     * them tells them apart.
     */
    @NonNull
    public final CheckboxControl agreement;

    /**
     * amount, pprTerm and totalIncome share the TextboxControl type and are each found under their
     * own id.
     */
    @NonNull
    public final TextboxControl amount;

    @NonNull
    public final AppCompatButton btn;

    @NonNull
    public final AppCompatButton contactBtn;

    @NonNull
    public final RelativeLayout content;

    @NonNull
    public final ImageButton creditBackButton;

    @NonNull
    public final HideEmptyTextView creditProductsFragmentContactPhoneDescription;

    @NonNull
    public final MaskControl creditProductsFragmentPhoneNumberField;

    @NonNull
    public final TextView creditTitle;

    @NonNull
    public final HideEmptyTextView description;

    @NonNull
    public final FreeDocFormLayout formLayout;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final CheckboxControl insurance;

    @NonNull
    public final TextboxControl pprTerm;

    /**
     * product and term are both ComboboxControl views, found through R.id.product and R.id.term.
     */
    @NonNull
    public final ComboboxControl product;

    @NonNull
    public final LinearLayout secondaryContent;

    @NonNull
    public final ComboboxControl term;

    @NonNull
    public final TextView text;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextboxControl totalIncome;

    @NonNull
    public final HideEmptyTextView totalIncomeDescription;

    @NonNull
    public final WebView webview;

    /**
     * Takes the root and the twenty-two views in the same order as the fields. Several arguments
     * share a type, so a swapped pair in the call from bind would still compile. When adding a
     * view, keep this list, the assignments and that call aligned.
     */
    private FragmentCreditProductsBinding(@NonNull RelativeLayout rootView,
            @NonNull CheckboxControl agreement, @NonNull TextboxControl amount,
            @NonNull AppCompatButton btn, @NonNull AppCompatButton contactBtn,
            @NonNull RelativeLayout content, @NonNull ImageButton creditBackButton,
            @NonNull HideEmptyTextView creditProductsFragmentContactPhoneDescription,
            @NonNull MaskControl creditProductsFragmentPhoneNumberField,
            @NonNull TextView creditTitle, @NonNull HideEmptyTextView description,
            @NonNull FreeDocFormLayout formLayout, @NonNull TextView hintText,
            @NonNull CheckboxControl insurance, @NonNull TextboxControl pprTerm,
            @NonNull ComboboxControl product, @NonNull LinearLayout secondaryContent,
            @NonNull ComboboxControl term, @NonNull TextView text, @NonNull Toolbar toolbar,
            @NonNull TextboxControl totalIncome,
            @NonNull HideEmptyTextView totalIncomeDescription, @NonNull WebView webview) {
        this.rootView = rootView;
        this.agreement = agreement;
        this.amount = amount;
        this.btn = btn;
        this.contactBtn = contactBtn;
        this.content = content;
        this.creditBackButton = creditBackButton;
        this.creditProductsFragmentContactPhoneDescription = creditProductsFragmentContactPhoneDescription;
        this.creditProductsFragmentPhoneNumberField = creditProductsFragmentPhoneNumberField;
        this.creditTitle = creditTitle;
        this.description = description;
        this.formLayout = formLayout;
        this.hintText = hintText;
        this.insurance = insurance;
        this.pprTerm = pprTerm;
        this.product = product;
        this.secondaryContent = secondaryContent;
        this.term = term;
        this.text = text;
        this.toolbar = toolbar;
        this.totalIncome = totalIncome;
        this.totalIncomeDescription = totalIncomeDescription;
        this.webview = webview;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCreditProductsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent. The caller attaches getRoot where it needs it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCreditProductsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater may use parent only for layout params, because attach is passed as false. A
        // true attachToParent with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_credit_products, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the fragment_credit_products root. Any root that is not a RelativeLayout
     * fails the cast in the final return with ClassCastException.
     */
    @NonNull
    public static FragmentCreditProductsBinding bind(@NonNull View rootView) {
        // Any missing view leaves the block and reports its id below.
        int id;
        missingId: {
            // Lookups run in field order. If both agreement and amount are absent, id still holds
            // R.id.agreement when the block is left, so only that view is reported.
            id = R.id.agreement;
            CheckboxControl agreement = rootView.findViewById(R.id.agreement);
            if (agreement == null) {
                break missingId;
            }

            id = R.id.amount;
            TextboxControl amount = rootView.findViewById(R.id.amount);
            if (amount == null) {
                break missingId;
            }

            // Only this id comes from the ru.taltavia.faktura.vitabank R class. The id and the lookup
            // use the same constant, so a failure reports the view actually searched for.
            id = ru.taltavia.faktura.vitabank.R.id.btn;
            AppCompatButton btn = rootView.findViewById(ru.taltavia.faktura.vitabank.R.id.btn);
            if (btn == null) {
                break missingId;
            }

            id = R.id.contact_btn;
            AppCompatButton contactBtn = rootView.findViewById(R.id.contact_btn);
            if (contactBtn == null) {
                break missingId;
            }

            id = R.id.content;
            RelativeLayout content = rootView.findViewById(R.id.content);
            if (content == null) {
                break missingId;
            }

            id = R.id.creditBackButton;
            ImageButton creditBackButton = rootView.findViewById(R.id.creditBackButton);
            if (creditBackButton == null) {
                break missingId;
            }

            id = R.id.creditProductsFragmentContactPhoneDescription;
            HideEmptyTextView creditProductsFragmentContactPhoneDescription = rootView.findViewById(R.id.creditProductsFragmentContactPhoneDescription);
            if (creditProductsFragmentContactPhoneDescription == null) {
                break missingId;
            }

            id = R.id.creditProductsFragmentPhoneNumberField;
            MaskControl creditProductsFragmentPhoneNumberField = rootView.findViewById(R.id.creditProductsFragmentPhoneNumberField);
            if (creditProductsFragmentPhoneNumberField == null) {
                break missingId;
            }

            id = R.id.creditTitle;
            TextView creditTitle = rootView.findViewById(R.id.creditTitle);
            if (creditTitle == null) {
                break missingId;
            }

            id = R.id.description;
            HideEmptyTextView description = rootView.findViewById(R.id.description);
            if (description == null) {
                break missingId;
            }

            // findViewById's generic result is cast to the declared type on assignment. A view of
            // another class under form_layout therefore throws ClassCastException here instead of
            // being reported as missing.
            id = R.id.form_layout;
            FreeDocFormLayout formLayout = rootView.findViewById(R.id.form_layout);
            if (formLayout == null) {
                break missingId;
            }

            id = R.id.hint_text;
            TextView hintText = rootView.findViewById(R.id.hint_text);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.insurance;
            CheckboxControl insurance = rootView.findViewById(R.id.insurance);
            if (insurance == null) {
                break missingId;
            }

            id = R.id.ppr_term;
            TextboxControl pprTerm = rootView.findViewById(R.id.ppr_term);
            if (pprTerm == null) {
                break missingId;
            }

            id = R.id.product;
            ComboboxControl product = rootView.findViewById(R.id.product);
            if (product == null) {
                break missingId;
            }

            id = R.id.secondary_content;
            LinearLayout secondaryContent = rootView.findViewById(R.id.secondary_content);
            if (secondaryContent == null) {
                break missingId;
            }

            id = R.id.term;
            ComboboxControl term = rootView.findViewById(R.id.term);
            if (term == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = rootView.findViewById(R.id.text);
            if (text == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(R.id.toolbar);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.total_income;
            TextboxControl totalIncome = rootView.findViewById(R.id.total_income);
            if (totalIncome == null) {
                break missingId;
            }

            id = R.id.total_income_description;
            HideEmptyTextView totalIncomeDescription = rootView.findViewById(R.id.total_income_description);
            if (totalIncomeDescription == null) {
                break missingId;
            }

            // This is the last lookup. Any earlier failure skips it, so the message names only the
            // first missing view.
            id = R.id.webview;
            WebView webview = rootView.findViewById(R.id.webview);
            if (webview == null) {
                break missingId;
            }

            // Arguments follow the constructor's order exactly. The same-type groups
            // (agreement/insurance, amount/pprTerm/totalIncome, product/term, btn/contactBtn)
            // would compile even if swapped, so order here decides which view each field holds.
            return new FragmentCreditProductsBinding((RelativeLayout) rootView, agreement, amount,
                    btn, contactBtn, content, creditBackButton,
                    creditProductsFragmentContactPhoneDescription,
                    creditProductsFragmentPhoneNumberField, creditTitle, description, formLayout,
                    hintText, insurance, pprTerm, product, secondaryContent, term, text, toolbar,
                    totalIncome, totalIncomeDescription, webview);
        }
        // getResourceName gives the package:type/entry form of id. For example, a missing webview
        // yields a message ending in id/webview.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
