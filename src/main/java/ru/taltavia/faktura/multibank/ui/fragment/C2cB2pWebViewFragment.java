package ru.taltavia.faktura.multibank.ui.fragment;

import android.text.TextUtils;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.WebViewFragment;
import ru.taltavia.faktura.multibank.util.FakturaApp;

/**
 * The payment provider's page for a card-to-card transfer, for banks whose transfer is not made
 * in the app; the repayment page of the same provider is offered among the transfers too.
 */
public class C2cB2pWebViewFragment extends WebViewFragment {

    /**
     * Every instance, including one recreated by the system through this constructor, gets the
     * same arguments built by WebViewFragment.newInstance with the b2p_url resource. hasB2PUrl and
     * hasRepaymentUrl let callers offer these entries only when the resources are not empty.
     */
    public C2cB2pWebViewFragment() {
        setArguments(WebViewFragment.newInstance(getB2PUrl(), R.string.c2c_b2p, false).getArguments());
        setNeedInnerNavigation(true);
    }

    public static boolean hasB2PUrl() {
        return !TextUtils.isEmpty(getB2PUrl());
    }

    public static boolean hasRepaymentUrl() {
        return !TextUtils.isEmpty(FakturaApp.getContext().getString(R.string.repayment_url));
    }

    private static String getB2PUrl() {
        return FakturaApp.getContext().getString(R.string.b2p_url);
    }
}
