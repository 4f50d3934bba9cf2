/*
 * Shows the application to open an account of one product and sends it. The form JSON for the
 * product id in the arguments is kept as a raw string. It is saved and restored across recreation,
 * so requestData asks the server only when no string was restored. createForm parses the string
 * into a product title, an optional HTML description, a currency picker and an optional agreement
 * switch. On submit, createRequest combines the form layout's values with the chosen currency, and
 * OpenListener shows the answer and steps back one or two screens.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.ConfirmationRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.AccountOpenRequest;
import ru.taltavia.faktura.multibank.datamanager.NoValidFormException;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.forms.CheckboxControl;
import ru.taltavia.faktura.multibank.model.forms.ComboboxControl;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.listener.RequestListener;
import ru.taltavia.faktura.network.request.Request;

/**
 * Application to open an account of a product: its currency and the agreement with the
 * product's terms.
 */
public class AccountOpenFormFragment extends FormFragment {

    /**
     * These two argument keys are written only by newInstance.
     */
    private static final String PRODUCT_ID = "product_id";
    private static final String FROM_PRODUCTS = "from_products";

    /**
     * Null until FormListener fills it or onCreate restores it.
     */
    private String formJson;
    private CheckboxControl agreement;

    /**
     * fromProducts: opened from the list of products, which is closed too once the application
     * is sent.
     */
    public static AccountOpenFormFragment newInstance(long productId, boolean fromProducts) {
        AccountOpenFormFragment fragment = new AccountOpenFormFragment();
        Bundle args = new Bundle();
        args.putLong(PRODUCT_ID, productId);
        args.putBoolean(FROM_PRODUCTS, fromProducts);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The string is restored here, before requestData runs, which is what lets requestData
            // skip the request.
            formJson = savedInstanceState.getString(AccountOpenRequest.FORM_URL);
        }
    }

    @Override
    protected void requestData(Bundle savedInstanceState) {
        if (formJson == null) {
            sendRequest(AccountOpenRequest.form(requireArguments().getLong(PRODUCT_ID)).addListener(new FormListener(this)));
        }
    }

    @Override
    protected void createForm() throws NoValidFormException {
        JSONObject form;
        try {
            form = new JSONObject(formJson);
        } catch (JSONException | NullPointerException e) {
            throw new NoValidFormException();
        }
        formLayout.clearForm();
        // optString returns an empty string for a missing key, so the title row is always added,
        // even when empty.
        formLayout.addText(form.optString("productName"), R.style.PrimaryText);
        if (!TextUtils.isEmpty(form.optString("description"))) {
            formLayout.addText(UiUtils.getHtmlFromString(form.optString("description")));
        }
        ArrayList<SelectItem> currencies = new ArrayList<>();
        JSONArray array = form.optJSONArray("currencies");
        // A missing currencies array gives an empty picker. The null check is part of the loop
        // condition, so the loop never calls length on null.
        for (int i = 0; array != null && i < array.length(); i++) {
            Currency currency = Currency.parse(array.optJSONObject(i));
            // Entries that Currency.parse cannot read are dropped. Each item's value is the
            // currency code and its label is the currency's text.
            if (currency != null) {
                currencies.add(new SelectItem(currency.getCode(), currency.toString()));
            }
        }
        ComboboxControl currency = new ComboboxControl(requireContext());
        currency.setFragment(this);
        Field field = Field.newCombobox(R.string.account_props_currency_long, currencies, null, null);
        currency.setField(field);
        formLayout.addToLayout(currency);
        String agreementText = form.optString("agreement");
        // With no agreement text the field stays null and validate skips the check. The agreement
        // HTML is flattened to plain text to serve as the switch label.
        agreement = TextUtils.isEmpty(agreementText) ? null : formLayout.addDefaultSwitchControl(
                Field.newCheckbox(null, UiUtils.getHtmlFromString(agreementText).toString(), false, false), this, null);
        viewsState.setBtnText(R.string.frag_a_open_account);
    }

    @Override
    public boolean validate() {
        if (agreement != null && !agreement.isChecked()) {
            showValidateError(getString(R.string.frag_a_agreement_required));
            return false;
        }
        return super.validate();
    }

    /**
     * The currency picker has no key of its own in the form; its value goes as "currency".
     */
    @Override
    protected Request createRequest() {
        Request request = AccountOpenRequest.open(requireArguments().getLong(PRODUCT_ID), formLayout);
        // Each ComboboxControl in the layout adds a currency parameter; this form adds only one
        // picker, so one value is sent.
        for (int i = 0; i < formLayout.getChildCount(); i++) {
            if (formLayout.getChildAt(i) instanceof ComboboxControl) {
                request.appendParameter("currency", ((ComboboxControl) formLayout.getChildAt(i)).getValue());
            }
        }
        return request;
    }

    @Override
    protected RequestListener getVerifyListener() {
        return new OpenListener(this);
    }

    @Override
    public int getBackStepCountAfterConfirm() {
        // From the product list, two back steps close both this form and the list; otherwise only
        // the form closes.
        return requireArguments().getBoolean(FROM_PRODUCTS) ? 2 : 1;
    }

    @Override
    public void setTitle() {
        setTitle(R.string.frag_a_open_account);
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_account_open_form", null);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The raw JSON is saved under the same FORM_URL key that onCreate reads.
        outState.putString(AccountOpenRequest.FORM_URL, formJson);
    }

    private static class FormListener extends InsteadOfContentRequestListener<AccountOpenFormFragment> {

        FormListener(AccountOpenFormFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle resultData) {
            fragment.formJson = resultData.getString(AccountOpenRequest.FORM_URL);
            // The form is built only after formJson has been set.
            fragment.checkForm();
        }
    }

    /**
     * The bank's answer (or the default one) is shown, then the screens of the application close.
     */
    private static class OpenListener extends ConfirmationRequestListener {

        OpenListener(AccountOpenFormFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle resultData) {
            String message = resultData.getString("confirmHtml");
            UiUtils.showCenterToast(fragment.getContext(), TextUtils.isEmpty(message)
                    ? fragment.getString(R.string.frag_a_open_account_sent) : UiUtils.getHtmlFromString(message).toString());
            android.app.Activity activity = fragment.getActivity();
            // The loop stops early if the fragment has lost its activity. For example,
            // fromProducts set to true gives two back presses.
            for (int i = fragment.getBackStepCountAfterConfirm(); activity != null && i > 0; i--) {
                activity.onBackPressed();
            }
        }
    }
}
