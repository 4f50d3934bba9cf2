/*
 * Builds and sends an SBP transfer form once two loads have finished: the payee banks from
 * FpsTransferFormRequest and the accounts from the base PaymentFragment. Whichever of
 * accountsLoaded and banksLoaded runs last passes the accounts count to super.accountsLoaded, so
 * the base class hears of the accounts only once the banks are in. createForm fills the fields
 * from the arguments' FormParams and orderForm. The payee bank travels through the Koin-provided
 * IFpsViewModel: banksLoaded hands it the list, and its selected bank is written back into
 * bankControl. validate adds a required-bank check, and createRequest sends the form to FPS_URL.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import org.koin.java.standalone.KoinJavaComponent;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.FpsTransferFormRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.TransferRequest;
import ru.taltavia.faktura.multibank.model.FormParams;
import ru.taltavia.faktura.multibank.model.PaymentToolbarParams;
import ru.taltavia.faktura.multibank.model.forms.AccountComboboxType;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.PhoneControl;
import ru.taltavia.faktura.multibank.model.forms.SearchItemControl;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.model.forms.Validator;
import ru.taltavia.faktura.multibank.ui.fragment.ConfirmPaymentListener;
import ru.taltavia.faktura.multibank.ui.fragment.PaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.search_bank_fragment.SearchBankFragment;
import ru.taltavia.faktura.network.listener.RequestListener;
import ru.taltavia.faktura.network.request.Request;

/**
 * Transfer through the Faster Payments System by phone number to another bank: to another person,
 * or to the user's own account there. The payee bank is picked from the SBP banks; a form the
 * server sent with a link fills the fields it has.
 */
public class FpsFragment extends PaymentFragment {

    public static final String FPS_URL = "json/fpsTransfer";
    /**
     * Argument keys: MYSELF chooses the ME2ME type and titles, FORM_PARAMS carries the server's
     * form, and PHONE carries a contact's phone.
     */
    private static final String MYSELF = "fps_myself";
    private static final String FORM_PARAMS = "fps_form_params";
    private static final String PHONE = "fps_phone";

    /**
     * Resolved from Koin when the fragment is constructed; banksLoaded feeds it and onViewCreated
     * observes its selected bank.
     */
    private final IFpsViewModel fpsViewModel = KoinJavaComponent.get(IFpsViewModel.class);
    private FormParams formParams;
    /**
     * Null until FormListener delivers the banks. Once set, it also stops requestData from asking
     * for them again.
     */
    private ArrayList<SelectItem> banks;
    /**
     * Null until accountsLoaded runs; it is an Integer so that null can mean not loaded yet, since
     * 0 accounts is a real count.
     */
    private Integer accountsCount;
    private SearchItemControl bankControl;
    private PhoneControl phoneControl;

    public static Fragment newInstance(boolean myself) {
        return newInstance(myself, null);
    }

    /**
     * formParams may be null; onCreate then reads it back as null.
     */
    public static Fragment newInstance(boolean myself, FormParams formParams) {
        FpsFragment fragment = new FpsFragment();
        Bundle args = new Bundle();
        args.putBoolean(MYSELF, myself);
        args.putParcelable(FORM_PARAMS, formParams);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A transfer to a saved contact: the phone is filled in.
     */
    public static Fragment newContactInstance(String phone) {
        // getArguments() is non-null here because newInstance always sets the arguments.
        Fragment fragment = newInstance(false, null);
        fragment.getArguments().putString(PHONE, phone);
        return fragment;
    }

    private boolean isMyself() {
        Bundle args = getArguments();
        // No arguments means not myself, so the PERSON type and the other-bank title are used.
        return args != null && args.getBoolean(MYSELF);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // An orderForm the base class already holds is kept; the link's form supplies one only
        // when there is none.
        formParams = args == null ? null : args.getParcelable(FORM_PARAMS);
        if (orderForm == null && formParams != null) {
            orderForm = formParams.getOrderForm();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tied to the view's lifecycle, so no update reaches a destroyed view. A null item, or one
        // that arrives before createForm has built bankControl, is dropped.
        fpsViewModel.selectedBankData().observe(getViewLifecycleOwner(), item -> {
            if (bankControl != null && item != null) {
                bankControl.updateValue(item);
            }
        });
    }

    /**
     * The SBP banks are loaded beside the accounts; the form waits for both.
     */
    @Override
    protected void requestData(Bundle savedInstanceState) {
        // The bank list is requested only once, while super.requestData is still called every
        // time.
        if (banks == null) {
            sendRequest(new FpsTransferFormRequest().addListener(new FormListener(this)));
        }
        super.requestData(savedInstanceState);
    }

    @Override
    public void accountsLoaded(int count) {
        // Example: if the accounts arrive first, a count of 3 is stored and nothing more happens
        // until banksLoaded finds it and calls super.accountsLoaded(3). If the banks came first,
        // this call passes the count straight on.
        accountsCount = count;
        if (banks != null) {
            super.accountsLoaded(count);
        }
    }

    private void banksLoaded(ArrayList<SelectItem> banks, String defaultPayeeBank) {
        this.banks = banks;
        fpsViewModel.updateBankList(banks);
        // A missing default bank is passed on as an empty string.
        fpsViewModel.updateDefaultPayeeBank(defaultPayeeBank == null ? "" : defaultPayeeBank);
        if (accountsCount != null) {
            super.accountsLoaded(accountsCount);
        }
    }

    @Override
    protected void createForm() {
        // The debit account starts from orderForm's from value when there is an orderForm.
        fromAccountField = formLayout.addAccountsControl(Field.newCombobox("from", R.string.payment_write_off_with,
                AccountComboboxType.OWN_ACC_WRITE_OFF, orderForm == null ? null : orderForm.getFrom(), false), this);
        fromAccountField.setBigTitle();
        PhoneControl phone = new PhoneControl(requireContext());
        // Kept so getVerifyListener can read the entered phone after the transfer.
        phoneControl = phone;
        phone.setFragment(this);
        Field phoneField = Field.newPhone("phoneNumber", R.string.payee_phone, false);
        phone.setField(phoneField);
        // A contact's phone from newContactInstance wins. Without it the server form's phoneNumber
        // default is used, and with neither the control has no default.
        String phoneValue = getArguments() == null ? null : getArguments().getString(PHONE, fieldValue("phoneNumber"));
        if (phoneValue != null) {
            phone.setDefValue(phoneValue);
        }
        formLayout.addToLayout(phone);

        bankControl = new SearchItemControl(requireContext());
        bankControl.setFragment(this);
        bankControl.setField(Field.newTextbox("payeeBank", R.string.cur_payee_bank, null, false));
        // Tapping the bank field opens SearchBankFragment. Whatever bank fpsViewModel then reports
        // as selected is written into bankControl by the observer in onViewCreated.
        bankControl.setOpenSearchListener((label, id) -> innerClick(SearchBankFragment.Companion.newInstance()));
        formLayout.addToLayout(bankControl);
        // Preselects the bank whose id equals the form's payeeBank default. A null default matches
        // nothing, and if several ids match, the last one stays.
        String bankId = fieldValue("payeeBank");
        for (SelectItem bank : banks) {
            if (bank.getId() != null && bank.getId().equals(bankId)) {
                bankControl.updateValue(bank);
            }
        }

        TextboxControl amount = formLayout.addTextbox(Field.newTextbox("amount", R.string.payment_sum, R.string.empty,
                orderForm == null ? null : orderForm.getSumS(), true, true, true), this);
        amount.addValidator(Validator.SUM_VALIDATOR);
        formLayout.addTextbox(Field.newMemo("comment", R.string.frag_c_purpose, 140, false,
                orderForm == null ? null : orderForm.getAdditionalComment()), this);
        viewsState.setBtnText(R.string.btn_transfer);
    }

    /**
     * The default value the server's form gives the field with this key, null without one.
     */
    private String fieldValue(String reqKey) {
        // The first field with a matching request key decides; no form, or no such field, gives
        // null.
        if (formParams == null) {
            return null;
        }
        for (Field field : formParams.getFields()) {
            if (reqKey.equals(field.getReqKey())) {
                return field.getDefValue();
            }
        }
        return null;
    }

    @Override
    public boolean validate() {
        // super.validate runs first so its errors are shown. A missing payee bank then makes the
        // result false even when the base checks passed.
        boolean valid = super.validate();
        if (bankControl != null && bankControl.getValue() == null) {
            showValidateError(getString(R.string.fps_choose_payee_bank));
            return false;
        }
        return valid;
    }

    @Override
    protected Request createRequest() {
        // The type is ME2ME for the user's own account elsewhere and PERSON otherwise; the base
        // class supplies the template id and category code.
        return new TransferRequest(FPS_URL, isMyself() ? "ME2ME" : "PERSON", formLayout, getTemplateId(), pfmCategoryCode);
    }

    /**
     * The done transfer's phone goes with its result, which keeps it among the recent contacts.
     */
    @Override
    public RequestListener getVerifyListener() {
        return new ConfirmPaymentListener(this) {
            @Override
            public void setBundle(Bundle resultData) {
                // The phone is added before super.setBundle so the base listener gets it with the
                // result. A null result, or a form whose phone control was never built, adds
                // nothing.
                if (resultData != null && phoneControl != null) {
                    resultData.putString("phoneNumber", phoneControl.getValue());
                }
                super.setBundle(resultData);
            }
        };
    }

    @Override
    public String getTitleName() {
        return getString(isMyself() ? R.string.myself_in_anoter_bank : R.string.by_fps_other_bank);
    }

    @Override
    public PaymentToolbarParams getToolbarParams() {
        return new PaymentToolbarParams(getTitleName(), getString(R.string.fps_for_category_type),
                R.drawable.ic_sbp, 0, 0, false, null);
    }

    @Override
    public String getAnalyticsCategory() {
        return "transfers";
    }

    @Override
    public String getAnalyticsScreenName() {
        return isMyself() ? "screen_fps_transfer_myself" : "screen_fps_transfer";
    }

    private static class FormListener extends OverContentRequestListener<FpsFragment> {

        FormListener(FpsFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle resultData) {
            // A result without the list becomes an empty list. banksLoaded still runs and the
            // accounts wait ends, with nothing for createForm to preselect.
            ArrayList<SelectItem> banks = resultData.getParcelableArrayList(FpsTransferFormRequest.BANKS);
            fragment.banksLoaded(banks == null ? new ArrayList<>() : banks,
                    resultData.getString(FpsTransferFormRequest.DEFAULT_PAYEE_BANK));
        }
    }
}
