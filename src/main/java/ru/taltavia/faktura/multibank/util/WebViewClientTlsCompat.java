package ru.taltavia.faktura.multibank.util;

import android.webkit.WebView;

/**
 * A WebViewClient for bank pages: a subclass may take over a link in actionWithUrl, the rest is
 * handled like in DeepLinkWebViewClient.
 */
public abstract class WebViewClientTlsCompat extends DeepLinkWebViewClient {

    public WebViewClientTlsCompat(String fragmentName) {
        super(fragmentName);
    }

    /** @return true when the link was handled and the WebView must not load it. */
    protected abstract boolean actionWithUrl(String url);

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return actionWithUrl(url) || super.shouldOverrideUrlLoading(view, url);
    }
}
