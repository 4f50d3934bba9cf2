/*
 * Budget, customs and self-employed tax payments with a form that the server builds. Once accounts
 * are loaded, accountsLoaded asks for the empty form; FormListener passes the answer to setForm,
 * which clears the layout and lets checkForm rebuild it through createForm from form's fields.
 * Controls marked as change events ask the server again through onChangeEvent, and the same
 * setForm path redraws the form. A payment error with the form-changed code also ends in setForm.
 * form and type are the state shared by these steps, and form survives rotation through
 * onSaveInstanceState.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.BudgetRequest;
import ru.taltavia.faktura.multibank.model.FormParams;
import ru.taltavia.faktura.multibank.model.Order;
import ru.taltavia.faktura.multibank.model.PaymentToolbarParams;
import ru.taltavia.faktura.multibank.model.forms.AccountComboboxType;
import ru.taltavia.faktura.multibank.model.forms.ComboboxControl;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.SearchItemControl;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.model.forms.Validator;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.request.Request;

/**
 * Payment to the budget (taxes, customs fees, the tax of a self-employed person). The server
 * makes the form: it sends its fields for an empty form and again, changed, whenever a field
 * that matters to it changes; the payment sends all of them.
 */
public class BudgetFragment extends PaymentFragment {

    /**
     * Stored in the arguments by name and read back with valueOf, so renaming a constant breaks
     * restored screens.
     */
    public enum TYPE_PAYMENT {
        BUDGET,
        CUSTOMS,
        /**
         * The tax a self-employed person pays from the tax service's page; the page gives the
         * values of the form.
         */
        SELF_EMPLOYED
    }

    private static final String TYPE = "type";
    private static final String SELF_EMPLOYED_DATA = "self_employed_data";
    private static final String FORM = "form";

    private TYPE_PAYMENT type;
    private FormParams form;

    public static BudgetFragment newInstance(boolean isCustoms) {
        return create(isCustoms ? TYPE_PAYMENT.CUSTOMS : TYPE_PAYMENT.BUDGET, null);
    }

    /**
     * json: the values of the payment the self-employed page gave, by the form's keys.
     */
    public static BudgetFragment fromSelfEmployed(String json) {
        return create(TYPE_PAYMENT.SELF_EMPLOYED, json);
    }

    private static BudgetFragment create(TYPE_PAYMENT type, String selfEmployedData) {
        BudgetFragment fragment = new BudgetFragment();
        Bundle args = new Bundle();
        args.putString(TYPE, type.name());
        // Null for budget and customs; getSelfEmployedData then returns null.
        args.putString(SELF_EMPLOYED_DATA, selfEmployedData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = TYPE_PAYMENT.valueOf(requireArguments().getString(TYPE));
        if (savedInstanceState != null) {
            // A restored form stops accountsLoaded from asking the server again.
            form = savedInstanceState.getParcelable(FORM);
        }
    }

    /**
     * The data of the self-employed page; the evaluated script result may come as a JSON string
     * holding the object.
     */
    private JSONObject getSelfEmployedData() {
        String data = requireArguments().getString(SELF_EMPLOYED_DATA);
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            // The value may be wrapped once more in a JSON string; for example, the text
            // "\"{\\\"ks\\\":\\\"1\\\"}\"" first yields the string {"ks":"1"}, and the second
            // parse yields the object.
            Object value = new org.json.JSONTokener(data).nextValue();
            if (value instanceof String) {
                value = new org.json.JSONTokener((String) value).nextValue();
            }
            // Anything but an object, such as an array or a bare number, counts as no data, as
            // does text that fails to parse. The text is parsed again on every call.
            return value instanceof JSONObject ? (JSONObject) value : null;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public String getTitleName() {
        switch (type) {
            case CUSTOMS:
                return getString(R.string.customs_fee);
            case SELF_EMPLOYED:
                return getString(R.string.self_employed);
            default:
                return getString(R.string.budget);
        }
    }

    @Override
    public PaymentToolbarParams getToolbarParams() {
        // Budget and self-employed payments share the taxes icon; only customs has its own.
        return new PaymentToolbarParams(getTitleName(), null,
                type == TYPE_PAYMENT.CUSTOMS ? R.drawable.ic_customs_fee : R.drawable.ic_taxes_charge,
                0, 0, false, null);
    }

    @Override
    public Order.Type getOrderType() {
        return Order.Type.BUDGET;
    }

    /**
     * The empty form is asked for once the accounts are there; the values of the self-employed
     * page go with it.
     */
    @Override
    public void accountsLoaded(int count) {
        // Asked only while no form is held and at least one account exists; with no accounts, or
        // after the form has arrived, the parent's handling applies.
        if (form == null && count > 0) {
            addSelfEmployedValues();
            // A null changed key asks for the empty form, and the request is built from
            // formLayout, so the hidden self-employed values added just before go with it.
            sendRequest(BudgetRequest.onChangeEvent(formLayout, null, type).addListener(new FormListener(this)));
        } else {
            super.accountsLoaded(count);
        }
    }

    @Override
    protected void checkForm() {
        // createForm reads form's fields, so the form is built only once the server has sent them.
        if (form != null) {
            super.checkForm();
        }
    }

    private void addSelfEmployedValues() {
        JSONObject data = getSelfEmployedData();
        if (data == null) {
            return;
        }
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Each key becomes a hidden textbox named after the key and holding the page's value,
            // so the server receives the values without the user seeing them.
            formLayout.addTextbox(Field.newTextbox(key, 0, 0, data.optString(key), false, false, false))
                    .setVisibility(View.GONE);
        }
    }

    @Override
    protected void createForm() {
        boolean hasFrom = false;
        for (Field field : form.getFields()) {
            addControl(field);
            // Checks whether the server's fields already include the source account.
            hasFrom |= "from".equals(field.getReqKey());
        }
        if (!hasFrom) {
            // Without a server-sent from field, the usual own-account combobox is added,
            // preselected with orderForm's account when a saved order exists.
            fromAccountField = formLayout.addAccountsControl(Field.newCombobox("from", R.string.payment_write_off_with,
                    AccountComboboxType.OWN_ACC_WRITE_OFF, orderForm == null ? null : orderForm.getFrom(), false), this);
            fromAccountField.setBigTitle();
        }
        viewsState.setBtnText(R.string.btn_pay);
    }

    private void addControl(Field field) {
        // A field with no input type is built as a textbox.
        switch (field.getInput() == null ? Field.Input.TEXTBOX : field.getInput()) {
            case COMBOBOX:
                // KBK and OKTMO comboboxes become search controls instead; the break here skips
                // the plain combobox.
                if (SearchItemFragment.TYPE_KBK.equals(field.getReqKey()) || SearchItemFragment.TYPE_OKTMO.equals(field.getReqKey())) {
                    addSearchControl(field);
                    break;
                }
                ComboboxControl combobox = new ComboboxControl(requireContext());
                combobox.setFragment(this);
                combobox.setField(field);
                combobox.setCallable(() -> onChangeEvent(field));
                formLayout.addToLayout(combobox);
                break;
            case CHECKBOX:
                formLayout.addDefaultSwitchControl(field, this, null).setCallable(() -> onChangeEvent(field));
                break;
            default:
                // Phone fields get the masked textbox; every other type falls back to a plain one.
                TextboxControl textbox = field.getInput() == Field.Input.PHONE
                        ? formLayout.addMaskedTextbox(field, this) : formLayout.addTextbox(field, this);
                if (field.isSum()) {
                    textbox.addValidator(Validator.SUM_VALIDATOR);
                }
                if (field.isOnChangeEvent()) {
                    textbox.setOnEditorActionListener((v, actionId, event) -> {
                        // Returning false lets the keyboard carry on with its own done or next
                        // action after the form is refreshed.
                        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                            onChangeEvent(field);
                        }
                        return false;
                    });
                }
        }
    }

    /**
     * A KBK (field 104 of a payment order) or OKTMO (field 105) is found by a search of its own
     * type; the item the server gives with the field is the one chosen.
     */
    private void addSearchControl(Field field) {
        SearchItemControl search = new SearchItemControl(requireContext());
        // A fresh id for each search control keeps their saved view states apart when a form holds
        // both a KBK and an OKTMO field.
        search.setId(View.generateViewId());
        search.setFragment(this);
        search.setType(field.getReqKey());
        search.setField(field);
        if (field.getValues() != null && !field.getValues().isEmpty()) {
            // The first value the server sends with the field is the one preselected.
            search.updateValue(field.getValues().get(0));
        }
        search.setCallable(() -> onChangeEvent(field));
        formLayout.addToLayout(search);
    }

    private void onChangeEvent(Field field) {
        // A change made while any request is still pending is dropped, so form reloads never
        // overlap.
        if (field.isOnChangeEvent() && isAdded() && requestList.isEmpty()) {
            sendRequest(BudgetRequest.onChangeEvent(formLayout, field.getReqKey(), type).addListener(new FormListener(this)));
        }
    }

    private void setForm(FormParams params) {
        form = params;
        // orderForm is replaced only when the new params carry one, so a saved order's values
        // survive form updates that have none.
        if (params != null && params.getOrderForm() != null) {
            orderForm = params.getOrderForm();
        }
        // With null params, form becomes null and checkForm then leaves the cleared layout empty.
        formLayout.clearForm();
        checkForm();
    }

    @Override
    protected Request createRequest() {
        JSONObject data = getSelfEmployedData();
        // ks is taken from the self-employed data and is null when that data or the key is absent.
        return BudgetRequest.pay(formLayout, getTemplateId(), pfmCategoryCode, type,
                data == null ? null : data.optString("ks", null));
    }

    /**
     * The server changed the form while paying (code 6): it is shown again to be checked.
     */
    @Override
    public boolean showCustomErrorDialog(CustomRequestException ex, Request request, int type) {
        // The changed form arrives in the error's details under the same key that FormListener
        // reads.
        FormParams params = ex.getDetails() == null ? null : ex.getDetails().getParcelable(BudgetRequest.CHANGE_EVENT_URL);
        if (ex.getErrorCode() == ErrorHandler.SERVICE_FORM_HAS_BEEN_CHANGED && params != null && isAdded()) {
            setForm(params);
            // True tells the caller that the error is handled and no dialog is shown.
            return true;
        }
        return super.showCustomErrorDialog(ex, request, type);
    }

    @Override
    public String getAnalyticsScreenName() {
        // Locale.US keeps the lowercasing independent of the device language, for example
        // screen_budget_self_employed.
        return "screen_budget_" + type.name().toLowerCase(java.util.Locale.US);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(FORM, form);
    }

    private static class FormListener extends OverContentRequestListener<BudgetFragment> {

        FormListener(BudgetFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle resultData) {
            fragment.setForm(resultData.getParcelable(BudgetRequest.CHANGE_EVENT_URL));
        }
    }
}
