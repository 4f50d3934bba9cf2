/*
 * Runs a service payment whose form is built from field lists the server sends. accountsLoaded
 * sends the first form request once accounts exist; answers that carry a form arrive as custom
 * errors, and showCustomErrorDialog stores that form, clears the layout and calls checkForm, which
 * builds the controls through createForm. Fields marked for change events send the current form
 * again through onChangeEvent, and the answer rebuilds the form. The held form survives recreation
 * through saved state, and createRequest's pay request names the last request key of the screen.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.ServiceRequest;
import ru.taltavia.faktura.multibank.model.CategoryType;
import ru.taltavia.faktura.multibank.model.FormParams;
import ru.taltavia.faktura.multibank.model.PaymentToolbarParams;
import ru.taltavia.faktura.multibank.model.RequestFromForm;
import ru.taltavia.faktura.multibank.model.forms.AccountComboboxType;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.SearchComboBoxControl;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.model.forms.Validator;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.request.Request;

/**
 * Payment of a service (or of a service category) with a form the server sends screen by screen:
 * an empty request asks for the first screen, every answer with code 8 (next screen) or 6 (form
 * changed) rebuilds the form from its fields, and the last screen's request pays.
 */
public class ServicePaymentFragment extends PaymentFragment {

    /**
     * Argument keys; newInstanceFromService and newInstance fill different subsets, so serviceId
     * or category may be null, and ELS_FORM_ID is present only when an id was given.
     */
    private static final String NAME = "name";
    private static final String SERVICE_ID = "service_id";
    private static final String ADDITIONAL_INFO = "additional_info";
    private static final String CATEGORY = "category";
    private static final String CAME_FROM = "came_from";
    private static final String ELS_FORM_ID = "els_form_id";
    private static final String FOUND_BY_SEARCH = "found_by_search";
    private static final String FORM = "form";

    private String serviceId;
    private String category;
    /**
     * The form screen shown now; null until the first form answer arrives, and restored from saved
     * state in onCreate.
     */
    private FormParams form;
    /**
     * Request key of the last field on the current screen with a non-empty key, passed to the pay
     * request in createRequest; reset each time createForm runs.
     */
    private String lastParamName;

    public static ServicePaymentFragment newInstanceFromService(String name, String serviceId, String additionalInfo) {
        return newInstanceFromService(name, serviceId, additionalInfo, null, null, false);
    }

    /**
     * From a deep link that brings the payment's additional info.
     */
    public static ServicePaymentFragment newInstanceFromService(String additionalInfo, String serviceId) {
        return newInstanceFromService(null, serviceId, additionalInfo);
    }

    /**
     * For a service found by a search: where the search came from and the form of the unified
     * personal account, if the service has one.
     */
    public static ServicePaymentFragment newInstanceFromService(String name, String serviceId, String additionalInfo,
                                                                RequestFromForm cameFrom, Long elsFormId,
                                                                boolean foundBySearch) {
        ServicePaymentFragment fragment = new ServicePaymentFragment();
        Bundle args = new Bundle();
        args.putString(NAME, name);
        args.putString(SERVICE_ID, serviceId);
        args.putString(ADDITIONAL_INFO, additionalInfo);
        // Stored as the enum name so it travels as a plain string; setBundleInfoForLogScreen logs
        // it.
        args.putString(CAME_FROM, cameFrom == null ? null : cameFrom.name());
        // Left out when null so that addHiddenValues can use containsKey to tell a missing id from
        // any number, zero included.
        if (elsFormId != null) {
            args.putLong(ELS_FORM_ID, elsFormId);
        }
        args.putBoolean(FOUND_BY_SEARCH, foundBySearch);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The payment of a category (its first screen chooses the service).
     */
    public static ServicePaymentFragment newInstance(Context context, CategoryType categoryType) {
        ServicePaymentFragment fragment = new ServicePaymentFragment();
        Bundle args = new Bundle();
        args.putString(NAME, context.getString(categoryType.getName()));
        // The category is kept by enum name; getToolbarParams and the requests turn it back into a
        // type or send it as is.
        args.putString(CATEGORY, categoryType.name());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serviceId = requireArguments().getString(SERVICE_ID);
        category = requireArguments().getString(CATEGORY);
        // A restored form lets accountsLoaded skip the first request and lets createForm rebuild
        // from it.
        if (savedInstanceState != null) {
            form = savedInstanceState.getParcelable(FORM);
        }
    }

    @Override
    public String getTitleName() {
        String name = requireArguments().getString(NAME);
        // A missing or empty name, as from the deep-link factory, falls back to the general
        // services title.
        return TextUtils.isEmpty(name) ? getString(R.string.intro_services) : name;
    }

    @Override
    public PaymentToolbarParams getToolbarParams() {
        // Uses the category's icon when it resolves to a type, and the default services icon
        // otherwise, as for a payment by service id.
        CategoryType type = CategoryType.getType(category);
        return new PaymentToolbarParams(getTitleName(), null,
                type == null ? R.drawable.ic_payment_for_services : type.getIcon(), 0, 0, false, null);
    }

    /**
     * The first screen of the form is asked for once the accounts are there.
     */
    @Override
    public void accountsLoaded(int count) {
        // Only the first screen is asked for here, with null where createRequest passes
        // lastParamName, and only when at least one account exists; with a form already held, or
        // with no accounts, the parent class handles the count.
        if (form == null && count > 0) {
            addHiddenValues();
            sendRequest(ServiceRequest.pay(serviceId, category, null, formLayout, getTemplateId(), pfmCategoryCode, null)
                    .addListener(new FormListener(this)));
        } else {
            super.accountsLoaded(count);
        }
    }

    @Override
    protected void checkForm() {
        // Nothing is built until a form has come from the server, since createForm reads its
        // fields.
        if (form != null) {
            super.checkForm();
        }
    }

    @Override
    protected void createForm() {
        // Hidden values are added at the start of every screen, so each form request sends them
        // again.
        addHiddenValues();
        boolean hasFrom = false;
        lastParamName = null;
        for (Field field : form.getFields()) {
            addControl(field);
            // Tracks whether the server sent its own "from" field; if not, a write-off account
            // combobox is added after the fields, prefilled from orderForm when there is one.
            hasFrom |= "from".equals(field.getReqKey());
            if (!TextUtils.isEmpty(field.getReqKey())) {
                lastParamName = field.getReqKey();
            }
        }
        if (!hasFrom) {
            fromAccountField = formLayout.addAccountsControl(Field.newCombobox("from", R.string.payment_write_off_with,
                    AccountComboboxType.OWN_ACC_WRITE_OFF, orderForm == null ? null : orderForm.getFrom(), false), this);
            fromAccountField.setBigTitle();
        }
        viewsState.setBtnText(R.string.btn_pay);
        addTemplatePart();
    }

    private void addControl(Field field) {
        switch (field.getInput()) {
            case COMBOBOX:
                // Every combobox field becomes a search control with a newly generated view id, so
                // controls on one screen do not share an id.
                SearchComboBoxControl combobox = new SearchComboBoxControl(requireContext());
                combobox.setId(View.generateViewId());
                combobox.setFragment(this);
                combobox.setField(field);
                formLayout.addToLayout(combobox);
                break;
            case CHECKBOX:
                // A switch toggle calls onChangeEvent, which sends only when the field is marked
                // for change events.
                formLayout.addDefaultSwitchControl(field, this, null)
                        .setCallable(() -> onChangeEvent(field.getReqKey(), field.isOnChangeEvent()));
                break;
            default:
                // Phone-type inputs get a masked textbox, and all other inputs a plain one.
                TextboxControl textbox = field.getInput() == Field.Input.PHONE || field.getInput() == Field.Input.NEWMOBILEBOX
                        ? formLayout.addMaskedTextbox(field, this) : formLayout.addTextbox(field, this);
                if (field.isSum()) {
                    textbox.addValidator(Validator.SUM_VALIDATOR);
                }
                if (field.isOnChangeEvent()) {
                    // Typed text is sent when the user is done with it, not at every key.
                    textbox.setOnEditorActionListener((v, actionId, event) -> {
                        // Returning false lets the keyboard still carry out its done or next
                        // action after the request is sent.
                        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                            onChangeEvent(field.getReqKey(), true);
                        }
                        return false;
                    });
                }
                break;
        }
    }

    /**
     * Values the form request carries without showing them: the deep link's additional info and
     * the unified personal account form.
     */
    private void addHiddenValues() {
        Bundle args = requireArguments();
        addHidden("additionalInfo", args.getString(ADDITIONAL_INFO));
        addHidden("elsFormId", args.containsKey(ELS_FORM_ID) ? String.valueOf(args.getLong(ELS_FORM_ID)) : null);
    }

    private void addHidden(String reqKey, String value) {
        if (value != null) {
            // The hidden textbox adds the value under its key to formLayout, which the requests
            // are built from; a null value adds nothing.
            formLayout.addTextbox(Field.newTextbox(reqKey, 0, 0, value, false, false, false)).setVisibility(View.GONE);
        }
    }

    public ServiceRequest getChangeEventRequest(String reqKey) {
        // Built from the current layout values, so the server sees the form as it is at the moment
        // of the change.
        return ServiceRequest.onChangeEvent(serviceId, category, reqKey, formLayout, getTemplateId());
    }

    /**
     * A field whose change matters to the server sends the form; the answer is the changed form.
     */
    public void onChangeEvent(String reqKey, boolean isOnChangeEvent) {
        // The isAdded check keeps a fragment that is no longer attached from sending.
        if (isOnChangeEvent && isAdded()) {
            sendRequest(getChangeEventRequest(reqKey).addListener(new FormListener(this)));
        }
    }

    @Override
    protected Request createRequest() {
        return ServiceRequest.pay(serviceId, category, lastParamName, formLayout, getTemplateId(), pfmCategoryCode, null);
    }

    @Override
    public boolean showCustomErrorDialog(CustomRequestException ex, Request request, int type) {
        // A new screen or a changed form arrives as one of these codes with the form in the
        // details; it replaces the held form, and replaces orderForm only when the answer has one,
        // and then the layout is rebuilt. Other codes, or a form answer with no form, go to the
        // usual error handling.
        int code = ex.getErrorCode();
        FormParams params = ex.getDetails() == null ? null : ex.getDetails().getParcelable("saved_bundle_data");
        if ((code == ErrorHandler.NEW_SERVICE_FORM_SCREEN || code == ErrorHandler.SERVICE_FORM_HAS_BEEN_CHANGED)
                && params != null && isAdded()) {
            form = params;
            if (params.getOrderForm() != null) {
                orderForm = params.getOrderForm();
            }
            formLayout.clearForm();
            // A changed form from a request whose URL contains that path also shows a toast saying
            // that the data changed.
            if (code == ErrorHandler.SERVICE_FORM_HAS_BEEN_CHANGED && request.getUrl().contains("ElfPayService")) {
                UiUtils.showCenterToast(getContext(), R.string.data_from_changed);
            }
            checkForm();
            return true;
        }
        return super.showCustomErrorDialog(ex, request, type);
    }

    @Override
    protected void setBundleInfoForLogScreen() {
        Bundle args = requireArguments();
        bundleInfo.putString("came_from", args.getString(CAME_FROM));
        bundleInfo.putBoolean("found_by_search", args.getBoolean(FOUND_BY_SEARCH));
    }

    @Override
    public String getAnalyticsScreenName() {
        // The service id names the screen when there is one; otherwise the category name does.
        return String.format(Analytics.SCREEN_SERVICE, serviceId != null ? serviceId : category);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved after the parent's state so that onCreate can restore the current screen.
        outState.putParcelable(FORM, form);
    }

    /**
     * The form request answers with the form in an error (codes 8 and 6); a plain answer leaves
     * the form as it is.
     */
    private static class FormListener extends OverContentRequestListener<ServicePaymentFragment> {

        FormListener(ServicePaymentFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle resultData) {
            // A plain answer carries no form; if none has come yet, the screen shows a server
            // error without a code, and a form that is already shown is left alone.
            if (fragment.form == null) {
                fragment.viewsState.setErrorShow(fragment.getString(R.string.server_error_no_code));
            }
        }
    }
}
