/*
 * Builds transfers by account number, where Section decides which fields appear, how the screen is
 * titled and what type the request carries. newInstance stores the section name, and onCreate
 * restores it through requireArguments, so the fragment has to be created through newInstance.
 * Section's isOtherBank and isOrganization drive the form: payee name for every section but one's
 * own account elsewhere, bank search for other banks, INN and KPP for organizations. The same
 * checks drive the toolbar and the order type. createRequest sends the section name as the
 * transfer type to the other-transfer address.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.View;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.request.TransferRequest;
import ru.taltavia.faktura.multibank.model.Order;
import ru.taltavia.faktura.multibank.model.PaymentToolbarParams;
import ru.taltavia.faktura.multibank.model.forms.AccountComboboxType;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.SearchItemControl;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.model.forms.Validator;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.request.Request;

/**
 * Transfer by account number: to the user's own account in another bank, to another person in
 * this or another bank, to an organization or for housing and utilities. Another bank is picked
 * from the banks found by name or BIC, an organization needs its INN and KPP.
 */
public class TransferOtherFragment extends PaymentFragment {

    private static final String SECTION = "section";
    /**
     * These lengths only cap how much can be typed, through setMaxLength; shorter input is not
     * rejected by this code.
     */
    private static final int ACCOUNT_LENGTH = 20;
    private static final int INN_LENGTH = 12;
    private static final int KPP_LENGTH = 9;

    public enum Section {
        HOUSE_AND_UTILITIES(R.string.house_and_utility_services),
        OWN_ACC_OTHER_BANK(R.string.frag_c_own_acc_other_bank),
        OTHER_ACC_OWN_BANK(R.string.frag_c_other_acc_own_bank),
        OTHER_ACC_OTHER_BANK(R.string.frag_c_other_acc_other_bank),
        ORG_OTHER_BANK(R.string.transfer_to_organization);

        private final int title;

        Section(int title) {
            this.title = title;
        }

        /**
         * Every section except OTHER_ACC_OWN_BANK counts as another bank, housing and utilities
         * included.
         */
        boolean isOtherBank() {
            return this != OTHER_ACC_OWN_BANK;
        }

        boolean isOrganization() {
            // Housing and utilities counts as an organization too. It therefore gets the
            // organization name label, INN and KPP, and the TRANSFER_ORG order type.
            return this == ORG_OTHER_BANK || this == HOUSE_AND_UTILITIES;
        }
    }

    private Section section;

    public static TransferOtherFragment newInstance(Section section) {
        TransferOtherFragment fragment = new TransferOtherFragment();
        Bundle args = new Bundle();
        args.putString(SECTION, section.name());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The section of a transfer to oneself or another person in this or another bank; null for
     * one's own account in this bank, which is an inner transfer.
     */
    public static TransferOtherFragment newInstance(boolean myself, boolean isInner) {
        // Example: (false, true) gives OTHER_ACC_OWN_BANK, (false, false) gives
        // OTHER_ACC_OTHER_BANK and (true, false) gives OWN_ACC_OTHER_BANK.
        if (myself) {
            return isInner ? null : newInstance(Section.OWN_ACC_OTHER_BANK);
        }
        return newInstance(isInner ? Section.OTHER_ACC_OWN_BANK : Section.OTHER_ACC_OTHER_BANK);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws without arguments, and valueOf throws when the name is missing
        // or unknown.
        section = Section.valueOf(requireArguments().getString(SECTION));
    }

    @Override
    public String getTitleName() {
        return getString(section.title);
    }

    @Override
    public PaymentToolbarParams getToolbarParams() {
        // The housing icon is checked first, then the other-bank icon, with the by-account icon as
        // the fallback. The subtitle follows isOtherBank alone.
        return new PaymentToolbarParams(getTitleName(),
                getString(section.isOtherBank() ? R.string.other_bank : R.string.own_bank),
                section == Section.HOUSE_AND_UTILITIES ? R.drawable.ic_transfer_house_utilities
                        : section.isOtherBank() ? R.drawable.ic_transfer_another_bank : R.drawable.ic_transfer_by_acc,
                0, 0, false, null);
    }

    @Override
    public Order.Type getOrderType() {
        // Only organization sections give an order type; every other section returns null.
        return section.isOrganization() ? Order.Type.TRANSFER_ORG : null;
    }

    @Override
    protected void createForm() {
        fromAccountField = formLayout.addAccountsControl(Field.newCombobox("from", R.string.payment_write_off_with,
                AccountComboboxType.OWN_ACC_WRITE_OFF, orderForm == null ? null : orderForm.getFrom(), false), this);
        fromAccountField.setBigTitle();
        // One's own account in another bank needs no payee name. The other sections label the name
        // as either organization or payee and prefill it from the order.
        if (section != Section.OWN_ACC_OTHER_BANK) {
            formLayout.addTextbox(Field.newMemo("toName",
                    section.isOrganization() ? R.string.frag_c_org_name : R.string.frag_c_payee_name, 0, true,
                    orderForm == null ? null : orderForm.getToName()), this);
        }
        // The account number is required and capped at 20 characters.
        addDigits("toAccount", R.string.frag_c_payee_account, ACCOUNT_LENGTH, true);
        if (section.isOtherBank()) {
            // The payee's bank is picked from the banks the server finds by name or BIC.
            SearchItemControl bank = new SearchItemControl(requireContext());
            bank.setId(View.generateViewId());
            bank.setType(SearchItemFragment.TYPE_BANK);
            bank.setFragment(this);
            bank.setField(Field.newTextbox("bic", R.string.frag_c_bic, R.string.empty, null, false, true, false));
            formLayout.addToLayout(bank);
        }
        if (section.isOrganization()) {
            // INN is required and capped at 12 characters, while KPP is optional and capped at 9.
            addDigits("inn", R.string.frag_c_inn, INN_LENGTH, true);
            addDigits("kpp", R.string.frag_c_kpp, KPP_LENGTH, false);
        }
        TextboxControl amount = formLayout.addTextbox(Field.newTextbox("amount", R.string.payment_sum, R.string.empty,
                orderForm == null ? null : orderForm.getSumS(), true, true, true), this);
        amount.addValidator(Validator.SUM_VALIDATOR);
        // The purpose is capped at 210 characters and prefilled from the order's additional
        // comment. Its boolean flag follows isOtherBank, so it differs between this bank and other
        // banks.
        formLayout.addTextbox(Field.newMemo("purpose", R.string.frag_c_purpose, 210, section.isOtherBank(),
                orderForm == null ? null : orderForm.getAdditionalComment()), this);
        viewsState.setBtnText(R.string.btn_transfer);
    }

    private void addDigits(String reqKey, int name, int maxLength, boolean required) {
        // Each digit field is a textbox under reqKey with an empty hint, no initial value, the
        // given required flag and the same last flag as the sum field. The returned control then
        // gets the length cap.
        formLayout.addTextbox(Field.newTextbox(reqKey, name, R.string.empty, null, false, required, true), this)
                .setMaxLength(maxLength);
    }

    @Override
    protected Request createRequest() {
        return new TransferRequest(TransferRequest.OTHER_URL, section.name(), formLayout, getTemplateId(), pfmCategoryCode);
    }

    @Override
    public String getAnalyticsCategory() {
        return "transfers";
    }

    @Override
    public String getAnalyticsScreenName() {
        // OWN_ACC_OTHER_BANK and OTHER_ACC_OTHER_BANK share the default screen name.
        switch (section) {
            case HOUSE_AND_UTILITIES:
                return Analytics.SCREEN_HOUSE_AND_UTILITY;
            case ORG_OTHER_BANK:
                return Analytics.SCREEN_TRANSFER_ORGANIZATION;
            case OTHER_ACC_OWN_BANK:
                return Analytics.SCREEN_TRANSFER_BY_ACC_NUMBER_OWN_BANK;
            default:
                return Analytics.SCREEN_TRANSFER_BY_ACC_NUMBER_OTHER_BANK;
        }
    }
}
