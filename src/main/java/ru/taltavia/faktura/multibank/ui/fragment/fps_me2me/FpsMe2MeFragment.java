/*
 * Confirms an SBP request, named by the id in its arguments, to send money from an account here.
 * Two loads run side by side: the request's details from Me2MeConfirmRequest.Info and the accounts
 * from the base PaymentFragment. Whichever of accountsLoaded and infoLoaded finishes last passes
 * the count to super.accountsLoaded. createForm shows the bank, sum and message from the details,
 * and createRequest sends the confirmation with the same id.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_me2me;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.Me2MeConfirmRequest;
import ru.taltavia.faktura.multibank.model.PaymentToolbarParams;
import ru.taltavia.faktura.multibank.model.forms.AccountComboboxType;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.ui.fragment.PaymentFragment;
import ru.taltavia.faktura.network.request.Request;

/**
 * The user asked, from another bank, for money from an account here: what was asked (the bank,
 * the sum, the message) and the account to send it from; the transfer is confirmed here.
 */
public class FpsMe2MeFragment extends PaymentFragment {

    private static final String SBP_REQUEST_ID = "sbp_request_id";
    /**
     * The details bundle; null until InfoListener delivers it. Once set, it stops requestData from
     * fetching the details again.
     */
    private Bundle info;
    private Integer accountsCount;

    public static Fragment newInstance(String sbpRequestId) {
        FpsMe2MeFragment fragment = new FpsMe2MeFragment();
        Bundle args = new Bundle();
        args.putString(SBP_REQUEST_ID, sbpRequestId);
        fragment.setArguments(args);
        return fragment;
    }

    private String getSbpRequestId() {
        // requireArguments throws when there are no arguments; newInstance always sets them.
        return requireArguments().getString(SBP_REQUEST_ID);
    }

    @Override
    protected void requestData(Bundle savedInstanceState) {
        if (info == null) {
            sendRequest(new Me2MeConfirmRequest.Info(getSbpRequestId()).addListener(new InfoListener(this)));
        }
        super.requestData(savedInstanceState);
    }

    /**
     * The form waits for both the accounts and the request.
     */
    @Override
    public void accountsLoaded(int count) {
        // Example: while info is still null the count is only stored; infoLoaded later finds it
        // and calls super.accountsLoaded with it.
        accountsCount = count;
        if (info != null) {
            super.accountsLoaded(count);
        }
    }

    private void infoLoaded(Bundle info) {
        this.info = info;
        if (accountsCount != null) {
            super.accountsLoaded(accountsCount);
        }
    }

    @Override
    protected void createForm() {
        // The amount is used twice: in the summary line and as the amount field's value.
        String amount = info.getString(Me2MeConfirmRequest.Info.AMOUNT);
        formLayout.addText(getString(R.string.me2me_confirm_info,
                info.getString(Me2MeConfirmRequest.Info.PAYEE_BANK_NAME), amount));
        String message = info.getString(Me2MeConfirmRequest.Info.MESSAGE);
        // A null or empty message adds no line.
        if (!TextUtils.isEmpty(message)) {
            formLayout.addText(message);
        }
        fromAccountField = formLayout.addAccountsControl(Field.newCombobox("from", R.string.payment_write_off_with,
                AccountComboboxType.OWN_ACC_WRITE_OFF, null, false), this);
        fromAccountField.setBigTitle();
        formLayout.addTextbox(Field.newTextbox("amount", R.string.payment_sum, amount, true), this);
        viewsState.setBtnText(R.string.me2me_confirm_button);
    }

    @Override
    protected Request createRequest() {
        // The confirmation carries the same request id the details were fetched with, plus the
        // form's values.
        return new Me2MeConfirmRequest(getSbpRequestId(), formLayout);
    }

    @Override
    public String getTitleName() {
        return getString(R.string.me2me_confirm_title);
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
        return "screen_fps_me2me_confirm";
    }

    private static class InfoListener extends OverContentRequestListener<FpsMe2MeFragment> {

        InfoListener(FpsMe2MeFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle resultData) {
            // The whole result bundle is kept as the details; createForm reads its keys from
            // Me2MeConfirmRequest.Info.
            fragment.infoLoaded(resultData);
        }
    }
}
