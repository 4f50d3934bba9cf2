/*
 * Builds the form of a cash pick-up transfer abroad and turns it into a transfer request.
 * createForm lays out its controls in a fixed order: write-off account, country search, city,
 * payee name, payee phone and sum. When the screen repeats an order, the source account and the
 * sum are prefilled from orderForm. createRequest then passes the whole formLayout, rather than
 * single values, to TransferRequest together with the DP address, the "DP" type, the template id
 * and pfmCategoryCode.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.view.View;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.request.TransferRequest;
import ru.taltavia.faktura.multibank.model.PaymentToolbarParams;
import ru.taltavia.faktura.multibank.model.forms.AccountComboboxType;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.SearchItemControl;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.model.forms.Validator;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.request.Request;

/**
 * Money transfer for cash pick-up in another country: the country is searched on the server,
 * the payee is given by name and phone.
 */
public class TransferDpFragment extends PaymentFragment {

    @Override
    public String getTitleName() {
        return getString(R.string.zolotaya_korona);
    }

    @Override
    public PaymentToolbarParams getToolbarParams() {
        return new PaymentToolbarParams(getTitleName(), getString(R.string.transfers),
                R.drawable.ic_transfer_another, 0, 0, false, null);
    }

    @Override
    protected void createForm() {
        fromAccountField = formLayout.addAccountsControl(Field.newCombobox("from", R.string.payment_write_off_with,
                AccountComboboxType.OWN_ACC_WRITE_OFF, orderForm == null ? null : orderForm.getFrom(), false), this);
        fromAccountField.setBigTitle();
        // The country is not typed in. A SearchItemControl of type TYPE_COUNTRY, bound to this
        // fragment and given its own generated view id, wraps a "country" textbox that starts
        // empty. It is added with addToLayout, unlike the other fields, which have their own
        // adders.
        SearchItemControl country = new SearchItemControl(requireContext());
        country.setId(View.generateViewId());
        country.setType(SearchItemFragment.TYPE_COUNTRY);
        country.setFragment(this);
        country.setField(Field.newTextbox("country", R.string.frag_c_country, R.string.empty, null, false, true, false));
        formLayout.addToLayout(country);
        // City and payee name are memo fields capped at 100 and 150 characters, and neither is
        // prefilled from the order. The phone field goes through the masked textbox adder.
        formLayout.addTextbox(Field.newMemo("city", R.string.frag_c_city, 100, true, null), this);
        formLayout.addTextbox(Field.newMemo("payeeName", R.string.frag_c_payee_name, 150, true, null), this);
        formLayout.addMaskedTextbox(Field.newPhone("payeePhone", R.string.payee_phone, false), this);
        // Only the sum keeps a value from a repeated order. SUM_VALIDATOR is added on top of
        // whatever checks the field itself has.
        TextboxControl amount = formLayout.addTextbox(Field.newTextbox("amount", R.string.payment_sum, R.string.empty,
                orderForm == null ? null : orderForm.getSumS(), true, true, true), this);
        amount.addValidator(Validator.SUM_VALIDATOR);
        viewsState.setBtnText(R.string.btn_transfer);
    }

    @Override
    protected Request createRequest() {
        return new TransferRequest(TransferRequest.DP_URL, "DP", formLayout, getTemplateId(), pfmCategoryCode);
    }

    @Override
    public String getAnalyticsCategory() {
        return "transfers";
    }

    @Override
    public String getAnalyticsScreenName() {
        return Analytics.SCREEN_ZK_PAY;
    }
}
