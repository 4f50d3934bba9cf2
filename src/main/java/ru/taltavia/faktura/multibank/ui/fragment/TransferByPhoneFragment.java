/*
 * Builds a fixed transfer form with a write-off account, the payee's phone, an amount and a
 * comment. The phone control calls findUser with the number, which sends a lookup whose answer
 * goes back to that control through FindUserListener. The transfer request itself is built from
 * the layout values with the by-phone URL and the PHONE type. showSelfErrorDialog is the control's
 * other callback and shows the self-phone message.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.request.TransferRequest;
import ru.taltavia.faktura.multibank.model.PaymentToolbarParams;
import ru.taltavia.faktura.multibank.model.forms.AccountComboboxType;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.SearchUserByPhoneControl;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.model.forms.Validator;
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.listener.RequestListener;
import ru.taltavia.faktura.network.request.Request;

/**
 * Transfer to a client of this bank found by phone number: the payee's name is looked up as the
 * number is typed, and the transfer can be sent only to a found client.
 */
public class TransferByPhoneFragment extends PaymentFragment implements SearchUserByPhoneControl.IFindUserListener {

    /**
     * Set in createForm and null before it, which the lookup listener checks.
     */
    private SearchUserByPhoneControl phone;

    @Override
    public String getTitleName() {
        return getString(R.string.by_phone_number);
    }

    @Override
    public PaymentToolbarParams getToolbarParams() {
        return new PaymentToolbarParams(getTitleName(), getString(R.string.own_bank),
                R.drawable.ic_transfer_by_acc, 0, 0, false, null);
    }

    @Override
    protected void createForm() {
        // The account is prefilled from orderForm when there is one, as the amount is below.
        fromAccountField = formLayout.addAccountsControl(Field.newCombobox("from", R.string.payment_write_off_with,
                AccountComboboxType.OWN_ACC_WRITE_OFF, orderForm == null ? null : orderForm.getFrom(), false), this);
        fromAccountField.setBigTitle();
        phone = new SearchUserByPhoneControl(requireContext());
        phone.setFragment(this);
        phone.setField(Field.newPhone("phoneNumber", R.string.payee_phone, false));
        formLayout.addToLayout(phone);
        TextboxControl amount = formLayout.addTextbox(Field.newTextbox("amount", R.string.payment_sum, R.string.empty,
                orderForm == null ? null : orderForm.getSumS(), true, true, true), this);
        // The sum validator is added on top of what the textbox flags already check.
        amount.addValidator(Validator.SUM_VALIDATOR);
        formLayout.addTextbox(Field.newMemo("comment", R.string.frag_c_purpose, 210, false, null), this);
        viewsState.setBtnText(R.string.btn_transfer);
    }

    @Override
    protected Request createRequest() {
        // The values are taken from the layout under the request keys given above: from,
        // phoneNumber, amount and comment.
        return new TransferRequest(TransferRequest.BY_PHONE_URL, "PHONE", formLayout, getTemplateId(), pfmCategoryCode);
    }

    @Override
    public void findUser(String phoneNumber) {
        // A new lookup does not cancel earlier ones; each answer that is still listed updates the
        // control as it arrives.
        sendRequest(new TransferRequest.FindUser(phoneNumber).addListener(new FindUserListener(this)), false);
    }

    @Override
    public void showSelfErrorDialog() {
        SimpleDialogFragment.createBuilder(this).setTitle(R.string.ab_title)
                .setMessage(getString(R.string.frag_c_self_phone)).show();
    }

    @Override
    public String getAnalyticsCategory() {
        return "transfers";
    }

    @Override
    public String getAnalyticsScreenName() {
        return Analytics.SCREEN_TRANSFER_BY_PHONE_NUMBER_OWN_BANK;
    }

    /**
     * The lookup shows its progress, result and error in the phone field alone.
     */
    private static class FindUserListener implements RequestListener {

        private final TransferByPhoneFragment fragment;

        FindUserListener(TransferByPhoneFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRequestFinished(Request request, Bundle resultData) {
            // Each callback acts only while its request is still in requestList and the phone
            // control exists.
            if (fragment.requestList.remove(request) && fragment.phone != null) {
                // A found client's name goes into the control; an answer without that key passes
                // null.
                fragment.phone.setRequestData(resultData.getString(TransferRequest.FindUser.NAME));
            }
        }

        @Override
        public void onRequestConnectionError(Request request, String message) {
            if (fragment.requestList.remove(request) && fragment.phone != null) {
                fragment.phone.setRequestError(message);
            }
        }

        @Override
        public void onRequestCustomError(Request request, CustomRequestException exception) {
            if (fragment.requestList.remove(request) && fragment.phone != null) {
                // The server's error text is shown as it is; without one, the not-found text is
                // shown.
                fragment.phone.setRequestError(exception.getMessage() != null ? exception.getMessage()
                        : fragment.getString(R.string.frag_c_user_not_found));
            }
        }
    }
}
