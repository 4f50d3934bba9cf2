/*
 * Shows a fixed screen about a phone payment app, and its button logs an analytics event and opens
 * an app store search for the name held in the sbpay string resource.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.util.ActionUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

/**
 * Offers contactless payment by phone through the SberPay app: what it gives and a button that
 * opens the app store on it.
 */
public class SbpayDownloadFragment extends BaseFragment {

    /**
     * Prefix of the store search address; the query added to it must already be URL-encoded, which
     * the click handler does with Uri.encode so a name with spaces or Cyrillic letters stays one
     * query value.
     */
    private static final String STORE_SEARCH = "https://play.google.com/store/search?c=apps&q=";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sbpay_download, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.sbpay_download_button).setOnClickListener(v -> {
            Analytics.logEvent(Analytics.CLICK_ON_SBPAY_DOWNLOAD_BUTTON);
            ActionUtils.actionView(v.getContext(), STORE_SEARCH + Uri.encode(getString(R.string.sbpay)));
        });
    }

    @Override
    public void setTitle() {
        setTitle(R.string.sbpay);
    }
}
