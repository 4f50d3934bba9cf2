/*
 * Receives the new conversion rates and the already-built transfer request as arguments. It shows
 * the direction, rate and amount in a scroll view built in code. On confirm it sends that same
 * request again, flagged as sure. ConfirmPaymentListener handles the answer, and because this
 * screen is not a PaymentFragment, the listener shows the confirm message and goes back the number
 * of steps given here.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.ConversionRates;
import ru.taltavia.faktura.multibank.ui.PropsHelper;
import ru.taltavia.faktura.multibank.util.NumberUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.request.Request;

/**
 * The bank's rate changed while a transfer with a currency exchange was sent: the new rate and
 * the amount are shown, and the same transfer is sent again once the user agrees to them.
 */
public class ConfirmExchangeTransferFragment extends DataDroidFragment {

    private static final String RATES = "rates";
    private static final String REQUEST = "request";

    /**
     * Both values travel as Parcelables in the arguments, so they survive the screen being
     * recreated.
     */
    public static ConfirmExchangeTransferFragment newInstance(ConversionRates rates, Request request) {
        ConfirmExchangeTransferFragment fragment = new ConfirmExchangeTransferFragment();
        Bundle args = new Bundle();
        args.putParcelable(RATES, rates);
        args.putParcelable(REQUEST, request);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(inflater.getContext());
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(root);
        ConversionRates rates = requireArguments().getParcelable(RATES);
        PropsHelper props = new PropsHelper(root);
        props.addTitle(getString(R.string.frag_a_rate_changed));
        if (rates != null) {
            // A missing currency leaves its side empty, so a missing target shows as "USD → ".
            props.addPropsView(R.string.frag_a_exchange_direction, (rates.getCurrencyFrom() == null ? "" : rates.getCurrencyFrom().toString())
                    + " → " + (rates.getCurrencyTo() == null ? "" : rates.getCurrencyTo().toString()));
            props.addPropsView(R.string.bank_rate, NumberUtils.formatNumber(rates.getRate()));
            // The amount is shown in the target currency.
            props.addDoubleInline(getString(R.string.detail_sum), rates.getAmount(), rates.getCurrencyTo());
        }
        Button confirm = new Button(inflater.getContext());
        confirm.setText(R.string.frag_a_confirm_exchange);
        confirm.setOnClickListener(v -> confirm());
        root.addView(confirm);
        return scroll;
    }

    private void confirm() {
        Request request = requireArguments().getParcelable(REQUEST);
        // A missing request, or one already running, makes the tap do nothing, so repeated taps
        // send the request once.
        if (request == null || !requestList.isEmpty()) {
            return;
        }
        // The listeners from the first sending are dropped, so only this screen's listener gets
        // the answer.
        request.getListeners().clear();
        // Marks the request as agreed to the new rate before it is sent again.
        request.setSure(true);
        sendRequest(request.addListener(new ConfirmPaymentListener(this)));
    }

    /**
     * Closes this screen and the transfer form.
     */
    @Override
    public int getBackStepCountAfterConfirm() {
        return 2;
    }

    @Override
    public void setTitle() {
        setTitle(R.string.currency_exchange);
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_confirm_exchange_transfer", null);
    }
}
