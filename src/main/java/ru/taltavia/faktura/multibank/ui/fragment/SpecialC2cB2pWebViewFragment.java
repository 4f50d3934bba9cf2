/*
 * Opens a web page whose address comes from a string resource, with inner navigation turned on;
 * hasSpecialB2PUrl lets callers offer it only when that resource is not empty.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.text.TextUtils;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.WebViewFragment;
import ru.taltavia.faktura.multibank.util.FakturaApp;

/**
 * The payment provider's special page for topping up a card from a card of another bank, offered
 * among the transfers when the bank has one.
 */
public class SpecialC2cB2pWebViewFragment extends WebViewFragment {

    public SpecialC2cB2pWebViewFragment() {
        // The arguments are taken from a throwaway WebViewFragment made by the shared factory, so
        // this no-argument constructor gets the same keys.
        setArguments(WebViewFragment.newInstance(getSpecialB2PUrl(), R.string.b2p_recharge_card, false).getArguments());
        setNeedInnerNavigation(true);
    }

    public static boolean hasSpecialB2PUrl() {
        return !TextUtils.isEmpty(getSpecialB2PUrl());
    }

    private static String getSpecialB2PUrl() {
        return FakturaApp.getContext().getString(R.string.special_b2p_url);
    }
}
