/*
 * Decides by the type of screen. A PaymentFragment with a result gets a confirmation screen pushed
 * onto its back stack, built from the result and the payment screen itself. Any other screen shows
 * its confirm message as a toast and pops screens. A screen without an activity ignores the answer
 * entirely.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import ru.taltavia.faktura.multibank.api.datadroid.listener.ConfirmationRequestListener;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.ConfirmedPaymentFragment;

/**
 * Listener of a confirmed payment: a payment screen shows the result of the operation on the
 * confirmation screen; any other screen shows its confirm message and goes back as many screens
 * as it asks.
 */
public class ConfirmPaymentListener extends ConfirmationRequestListener {

    public ConfirmPaymentListener(DataDroidFragment fragment) {
        super(fragment);
    }

    @Override
    public void setBundle(Bundle resultData) {
        BaseActivity activity = fragment.getBaseActivity();
        if (activity == null) {
            return;
        }
        if (fragment instanceof PaymentFragment && resultData != null) {
            PaymentFragment payment = (PaymentFragment) fragment;
            // Passes the payment screen's isNeedOneMoreBackStack answer to the confirmation screen
            // under the one_more_back_stack key.
            resultData.putBoolean("one_more_back_stack", payment.isNeedOneMoreBackStack());
            fragment.addToBackStack(ConfirmedPaymentFragment.newInstance(resultData, payment, true), null);
            return;
        }
        String message = fragment.getConfirmMessage();
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
        // A count of 0 or less pops nothing. ConfirmExchangeTransferFragment returns 2, which
        // closes it and the form under it.
        for (int i = fragment.getBackStepCountAfterConfirm(); i > 0; i--) {
            activity.onBackPressed();
        }
    }
}
