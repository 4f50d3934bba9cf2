/*
 * Decides how the WebView handles each navigation and reports its load failures. A URL that
 * DeepLinkUtils recognises is turned into an Intent and given to the hosting MainActivity instead
 * of being loaded; any other URL loads normally. The request-based override passes the URL string
 * to the string-based one, so both callbacks share one decision, and each decision is also written
 * to the Crashlytics log held in FakturaApp. Load errors and SSL errors become analytics events
 * tagged with the fragment name given to the constructor.
 */
package ru.taltavia.faktura.multibank.util;

import android.app.Activity;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ru.taltavia.faktura.multibank.ui.activity.MainActivity;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.multibank.util.deeplink.DeepLinkUtils;

/**
 * Переопределенный {@link WebViewClient}. Нужен для обработки deep link ссылок в {@link WebView}
 * и отправки ошибок загрузки в аналитику.
 */

public class DeepLinkWebViewClient extends WebViewClient {

    /**
     * Sent as fragment_name with both error events; protected so subclasses can read or replace
     * it.
     */
    protected String fragmentName;

    public DeepLinkWebViewClient(String fragmentName) {
        this.fragmentName = fragmentName;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // The URL is taken over only when it is an app link and the context resolves to a
        // MainActivity; if it resolves to any other activity, the link falls through and the
        // WebView loads it itself.
        if (DeepLinkUtils.isFakturaLink(view.getContext(), url)) {
            Activity activity = UiUtils.getActivity(view.getContext());
            if (activity instanceof MainActivity) {
                ((MainActivity)activity).doAction(DeepLinkUtils.getIntent(url));
                FakturaApp.crashlytics.log("DROID-10448, DeepLinkWebViewClient:25, shouldOverrideUrlLoading, this is deep link), url = " + url);
                return true;
            }
        }
        FakturaApp.crashlytics.log("DROID-10448, DeepLinkWebViewClient:29, shouldOverrideUrlLoading, this is not deep link), url = " + url);
        // False lets the WebView load the URL as it normally would.
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        FakturaApp.crashlytics.log("DROID-10448, DeepLinkWebViewClient:36, shouldOverrideUrlLoading, this is super metod, url = " + request.getUrl().toString());
        // The Uri is converted to its string form so both callbacks go through the same deep-link
        // check.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override

    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        Bundle eventData = new Bundle();
        // WebResourceError getters need API 23 (M); on older devices the event carries only the
        // URL, fragment and client names.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            eventData.putString("error_code", String.valueOf(error.getErrorCode()));
            eventData.putString("error_description", String.valueOf(error.getDescription()));
        }
        eventData.putString("error_url", view.getUrl());
        eventData.putString("fragment_name", fragmentName);
        // getSimpleName gives the runtime class, so a subclass reports its own name rather than
        // this one.
        eventData.putString("client_name", getClass().getSimpleName());
        Analytics.logEvent("on_received_error",eventData);
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        Bundle eventData = new Bundle();
        // error_code is the SslError primary-error constant, and the description is SslError's own
        // toString text.
        eventData.putString("error_code", String.valueOf(error.getPrimaryError()));
        eventData.putString("error_description", error.toString());
        eventData.putString("error_url", view.getUrl());
        eventData.putString("fragment_name", fragmentName);
        eventData.putString("client_name", getClass().getSimpleName());
        Analytics.logEvent("on_received_ssl_error",eventData);
    }
}
