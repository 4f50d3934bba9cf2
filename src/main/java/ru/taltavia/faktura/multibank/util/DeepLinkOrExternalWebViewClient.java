/*
 * Routes WebView link clicks: the parent client gets the first try, and any link it does not take
 * goes to ActionUtils.actionView.
 */
package ru.taltavia.faktura.multibank.util;

import android.webkit.WebView;

/**
 * For HTML shown in the app: the app's own links open inside the app, any other link in an
 * outside app, never in the WebView itself.
 */
public class DeepLinkOrExternalWebViewClient extends DeepLinkWebViewClient {

    public DeepLinkOrExternalWebViewClient() {
        // not tied to one screen: load errors are reported without a fragment name
        super(null);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // actionView does nothing for an empty URL, so such a link is simply dropped.
        if (!super.shouldOverrideUrlLoading(view, url)) {
            ActionUtils.actionView(view.getContext(), url);
        }
        return true;
    }
}
