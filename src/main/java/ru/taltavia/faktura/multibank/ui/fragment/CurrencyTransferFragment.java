/*
 * Builds the form for a foreign-currency transfer, turns it into a CurrencyTransferRequest and
 * catches the one server error that means the conversion rate moved. createForm fills formLayout
 * with the source account, amount, payee, payee bank and purpose fields, and fills some of them
 * from orderForm when it is set. createRequest reads the currency from the chosen source account
 * only at send time. showCustomErrorDialog sends a rate change to a confirmation screen and leaves
 * every other error to the inherited handling.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.view.View;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.request.CurrencyTransferRequest;
import ru.taltavia.faktura.multibank.model.ConversionRates;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.PayProduct;
import ru.taltavia.faktura.multibank.model.PaymentToolbarParams;
import ru.taltavia.faktura.multibank.model.forms.AccountComboboxType;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.SearchItemControl;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.model.forms.Validator;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.request.Request;

/**
 * Transfer in a foreign currency to an account in a bank abroad picked by its SWIFT code, in the
 * currency of the account written off. When the bank's rate changed before the transfer, the new
 * rate is shown to be confirmed.
 */
public class CurrencyTransferFragment extends PaymentFragment {

    @Override
    public String getTitleName() {
        return getString(R.string.currency_transfer);
    }

    @Override
    public PaymentToolbarParams getToolbarParams() {
        return new PaymentToolbarParams(getTitleName(), getString(R.string.other_bank),
                R.drawable.ic_transfer_currency_payment, 0, 0, false, null);
    }

    @Override
    protected void createForm() {
        // The account control is kept in fromAccountField so getCurrency can read the chosen
        // account later. A null orderForm gives a blank form; otherwise its values fill the
        // source, amount, payee name and purpose.
        fromAccountField = formLayout.addAccountsControl(Field.newCombobox("from", R.string.payment_write_off_with,
                AccountComboboxType.OWN_ACC_WRITE_OFF, orderForm == null ? null : orderForm.getFrom(), false), this);
        fromAccountField.setBigTitle();
        TextboxControl amount = formLayout.addTextbox(Field.newTextbox("amount", R.string.payment_sum, R.string.empty,
                orderForm == null ? null : orderForm.getSumS(), true, true, true), this);
        amount.addValidator(Validator.SUM_VALIDATOR);
        formLayout.addTextbox(Field.newMemo("payeeName", R.string.account_props_recipient, 140, true,
                orderForm == null ? null : orderForm.getToName()), this);
        // The payee address and account always start empty, even when orderForm is set.
        formLayout.addTextbox(Field.newMemo("payeeAddress", R.string.frag_a_payee_address, 140, true, null), this);
        formLayout.addTextbox(Field.newMemo("payeeAccount", R.string.frag_a_payee_account, 34, true, null), this);
        // The payee's bank is picked from the banks abroad the server finds by their SWIFT code.
        SearchItemControl swift = new SearchItemControl(requireContext());
        // A generated id makes the hand-built search control's view id unique in the layout, which
        // Android needs to save and restore the view's state.
        swift.setId(View.generateViewId());
        swift.setType(SearchItemFragment.TYPE_BIC_OR_SWIFT);
        swift.setFragment(this);
        swift.setField(Field.newTextbox("payeeBankSwift", R.string.cur_payee_bank_swift, R.string.empty, null, false, true, false));
        formLayout.addToLayout(swift);
        formLayout.addTextbox(Field.newMemo("payeeBankName", R.string.cur_payee_bank, 140, false, null), this);
        formLayout.addTextbox(Field.newMemo("purpose", R.string.frag_a_purpose, 140, true,
                orderForm == null ? null : orderForm.getAdditionalComment()), this);
        viewsState.setBtnText(R.string.btn_transfer);
    }

    /**
     * The transfer is made in the currency of the account written off.
     */
    private String getCurrency() {
        // Any step may be null: no field yet, no product chosen, or a product without an account
        // or currency. Each gap gives a null currency code instead of an exception.
        PayProduct product = fromAccountField == null ? null : fromAccountField.getPayProduct();
        Currency currency = product == null || product.getAccount() == null ? null : product.getAccount().getCurrency();
        return currency == null ? null : currency.getCode();
    }

    @Override
    protected Request createRequest() {
        // The currency is read when the request is built, so it follows the account chosen last. A
        // null currency goes into the request as it is.
        return new CurrencyTransferRequest(getCurrency(), formLayout, getTemplateId(), pfmCategoryCode);
    }

    @Override
    public boolean showCustomErrorDialog(CustomRequestException ex, Request request, int type) {
        // The new rates come in the error's details under saved_bundle_data; an error without
        // details has no rates.
        ConversionRates rates = ex.getDetails() == null ? null : ex.getDetails().getParcelable("saved_bundle_data");
        // All three conditions must hold. Without rates the rate-change code falls through to the
        // inherited handling, and a detached screen cannot open another fragment.
        if (ex.getErrorCode() == ErrorHandler.COURSES_CHANGED && rates != null && isAdded()) {
            // The failed request goes to the confirmation screen together with the new rates, so
            // it can be sent again there.
            innerClick(ConfirmExchangeTransferFragment.newInstance(rates, request));
            return true;
        }
        // Every other error code, and a rate change without rates, is left to the parent class's
        // handling.
        return super.showCustomErrorDialog(ex, request, type);
    }

    @Override
    public String getAnalyticsCategory() {
        return "transfers";
    }

    @Override
    public String getAnalyticsScreenName() {
        return "screen_currency_transfer";
    }
}
