/*
 * Shows a page in a WebView built in code with JavaScript and DOM storage on. getUrl and setTitle
 * both treat a missing arguments bundle as the special offers case. Inner navigation, the PDF
 * client and the host screen come through setters rather than arguments, so onSaveInstanceState
 * and onCreate carry them across recreation. The PDF client takes effect only if it is set before
 * onCreateView, which chooses the WebViewClient. onDestroyView removes the layout listener that
 * onCreateView created.
 */
package ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;

import java.util.Locale;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.ui.BackInterface;
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment;
import ru.taltavia.faktura.multibank.util.ActionUtils;
import ru.taltavia.faktura.multibank.util.AndroidBug5497Workaround;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.HttpUtils;
import ru.taltavia.faktura.utils.FakturaLog;

/**
 * A web page inside the app: the address and title come with newInstance; without them it shows
 * the bank's special offers page. With inner navigation, back goes back in the page history
 * first; with the PDF client, PDF links open in an outside viewer.
 */
public class WebViewFragment extends BaseFragment implements BackInterface {

    /**
     * Argument keys. INNER_NAVIGATION and PDF_CLIENT are used only in saved state, since those
     * flags arrive through setters.
     */
    private static final String URL = "w_url";
    private static final String TITLE = "w_title";
    private static final String BACK_URL = "w_back_url";
    private static final String INNER_NAVIGATION = "w_inner_navigation";
    private static final String PDF_CLIENT = "w_pdf_client";
    /**
     * Matched as a substring anywhere in the lowercased URL, not only as an extension.
     */
    private static final String PDF_FILE = "pdf";
    private static final String BACK_URL_VALUE = "https://android.app.example";

    /**
     * Replaced on every onCreateView. customBackBehaviour checks it for null because back may come
     * while no view exists.
     */
    protected WebView webView;
    protected ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * setTitle updates it only when something has set it to a non-null bar.
     */
    protected ActionBar supportActionBar;
    /**
     * Read only when back is pressed, so it can be changed at any time.
     */
    private boolean needInnerNavigation;
    /**
     * Read only in onCreateView, so a change after the view exists affects only the next view.
     */
    private boolean clientWithPDFAndRedirect;
    private String hostFragment;

    /**
     * withBackUrl adds the app's address as backUrl, for pages that send the user back.
     */
    public static WebViewFragment newInstance(String url, int title, boolean withBackUrl) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(URL, url);
        args.putInt(TITLE, title);
        args.putBoolean(BACK_URL, withBackUrl);
        fragment.setArguments(args);
        return fragment;
    }

    public void setNeedInnerNavigation(boolean needInnerNavigation) {
        this.needInnerNavigation = needInnerNavigation;
    }

    public void setClientWithPDFAndRedirect(boolean clientWithPDFAndRedirect) {
        this.clientWithPDFAndRedirect = clientWithPDFAndRedirect;
    }

    /**
     * The screen the page was opened from, told to analytics.
     */
    public void setHostFragment(String hostFragment) {
        this.hostFragment = hostFragment;
    }

    /**
     * Opened from the profile screen: analytics gets the profile as the host screen.
     */
    public void setFromProfile(boolean fromProfile) {
        // The last call wins: passing false clears a host set earlier by setHostFragment.
        this.hostFragment = fromProfile ? "ProfileFragment" : null;
    }

    public WebView getWebView() {
        return webView;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only the setter-driven state; the url and title still come from the arguments.
        if (savedInstanceState != null) {
            needInnerNavigation = savedInstanceState.getBoolean(INNER_NAVIGATION);
            clientWithPDFAndRedirect = savedInstanceState.getBoolean(PDF_CLIENT);
            hostFragment = savedInstanceState.getString(Analytics.HOST_FRAGMENT);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created with each view and removed again in onDestroyView.
        layoutListener = AndroidBug5497Workaround.createLayoutListener(getActivity());
        webView = new WebView(requireContext());
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // With the plain WebViewClient, links load inside the WebView without PDF or https
        // handling.
        webView.setWebViewClient(clientWithPDFAndRedirect ? new PdfAndRedirectClient() : new WebViewClient());
        String url = getUrl();
        // A null or empty address loads nothing and leaves a blank page, for example with no
        // arguments and no selected bank settings.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
            FakturaLog.i("FakturaWebView", "load url: " + url);
        }
        return webView;
    }

    /**
     * The given address, with backUrl when asked for; without arguments, the special offers page.
     */
    private String getUrl() {
        Bundle args = getArguments();
        // Only a missing bundle falls back to the bank page; a bundle without w_url gives null.
        if (args == null) {
            BankSettings settings = BanksHelper.getSelectedBankSettings();
            return settings == null ? null : settings.getSweetCardUrl();
        }
        String url = args.getString(URL);
        // With withBackUrl true the result is HttpUtils.appendParameter(url, "backUrl",
        // BACK_URL_VALUE). A null url is returned as null and nothing is appended.
        return url != null && args.getBoolean(BACK_URL) ? HttpUtils.appendParameter(url, "backUrl", BACK_URL_VALUE) : url;
    }

    @Override
    public void setTitle() {
        Bundle args = getArguments();
        // Same split as getUrl. Arguments without w_title give 0 from getInt, and then no title is
        // set.
        int title = args == null ? R.string.frag_c_special_offers : args.getInt(TITLE);
        if (title != 0) {
            setTitle(title);
            if (supportActionBar != null) {
                supportActionBar.setTitle(title);
            }
        }
    }

    @Override
    protected void setBundleInfoForLogScreen() {
        // A null host leaves bundleInfo without the host key.
        if (hostFragment != null) {
            bundleInfo.putString(Analytics.HOST_FRAGMENT, hostFragment);
        }
    }

    @Override
    public boolean customBackBehaviour() {
        // Returning true means the WebView used up the back press; false leaves it to the default
        // handling. For example, with inner navigation on and one link followed, the first back
        // returns to the first page and the next leaves the screen.
        if (needInnerNavigation && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(INNER_NAVIGATION, needInnerNavigation);
        outState.putBoolean(PDF_CLIENT, clientWithPDFAndRedirect);
        // Saved even when null; onCreate reads it back as null.
        outState.putString(Analytics.HOST_FRAGMENT, hostFragment);
    }

    @Override
    public void onDestroyView() {
        // The null check and reset turn a repeated onDestroyView into a no-op, and the next
        // onCreateView creates a fresh listener.
        if (layoutListener != null) {
            AndroidBug5497Workaround.removeLayoutObserver(getActivity(), layoutListener);
            layoutListener = null;
        }
        super.onDestroyView();
    }

    /**
     * PDF links go to an outside viewer; other links stay in the page, over https.
     */
    private class PdfAndRedirectClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Lowercased with the default locale first, so "PDF" and "Pdf" match too.
            if (url.toLowerCase(Locale.getDefault()).contains(PDF_FILE)) {
                // Returning true keeps the WebView from loading the PDF itself.
                ActionUtils.actionView(getActivity(), url);
                return true;
            }
            // Every other link is loaded by hand and true is returned. A URL that starts with
            // "http:" has that prefix replaced by "https:" with the rest kept. The check is
            // case-sensitive, so an "HTTP:" prefix loads unchanged.
            view.loadUrl(url.startsWith("http:") ? "https:" + url.substring("http:".length()) : url);
            return true;
        }
    }
}
