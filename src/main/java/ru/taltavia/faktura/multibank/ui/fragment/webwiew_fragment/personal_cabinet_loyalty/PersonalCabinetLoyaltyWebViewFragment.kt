/*
 * Shows a full-screen WebView for a URL passed in the fragment arguments, and can append a backUrl
 * query parameter before loading it. newInstance packs the URL, title and flag into an arguments
 * Bundle, and onCreateView reads them back by the same keys. The inner client sends URLs
 * containing "pdf" to ActionUtils.actionView, loads all other navigations itself, and reports page
 * and SSL errors to Analytics. The WebView and layout listener are stored in fields inherited from
 * WebViewFragment.
 */
package ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.personal_cabinet_loyalty

import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import ru.taltavia.faktura.multibank.ui.activity.MainActivity
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.WebViewFragment
import ru.taltavia.faktura.multibank.util.ActionUtils
import ru.taltavia.faktura.multibank.util.AndroidBug5497Workaround
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.network.HttpUtils
import ru.taltavia.faktura.utils.FakturaLog
import java.util.Locale

class PersonalCabinetLoyaltyWebViewFragment : WebViewFragment() {

    inner class WebViewClientWithRedirect : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Lowercasing makes the match case-insensitive, so "REPORT.PDF" also matches. contains
            // also matches "pdf" anywhere in the URL, such as a query string like "?format=pdf".
            val urlToCheck = url.lowercase(Locale.getDefault())
            if (urlToCheck.contains(PDF_FILE)) {
                ActionUtils.actionView(activity, url)
                return true
            }
            // The URL is loaded explicitly here; returning true keeps the WebView from loading it
            // again.
            view.loadUrl(url)
            return true
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            val metrica = Bundle()
            // WebResourceError.getErrorCode and getDescription exist only from API 23. On older
            // devices only the URL and fragment name are logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                metrica.putString("error_code", error.errorCode.toString())
                metrica.putString("error_description", error.description.toString())
            }
            // view.url is the page currently shown, which can differ from request.url when a
            // subresource fails.
            metrica.putString("error_url", view.url)
            metrica.putString("fragment_name", PersonalCabinetLoyaltyWebViewFragment::class.java.simpleName)
            Analytics.logEvent("on_received_error", metrica)
            super.onReceivedError(view, request, error)
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            super.onReceivedSslError(view, handler, error)
            val metrica = Bundle()
            // These keys are the same as in onReceivedError, so both events share one layout, with
            // the primary SSL error code and the certificate string as the values.
            metrica.putString("error_code", error.primaryError.toString())
            metrica.putString("error_description", error.certificate.toString())
            metrica.putString("error_url", view.url)
            metrica.putString("fragment_name", PersonalCabinetLoyaltyWebViewFragment::class.java.simpleName)
            Analytics.logEvent("on_received_ssl_error", metrica)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        layoutListener = AndroidBug5497Workaround.createLayoutListener(activity)
        webView = WebView(requireContext())
        webView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClientWithRedirect()
        webView.settings.domStorageEnabled = true
        webView.webChromeClient = WebChromeClient()
        // Copying the property into a local lets the null checks below smart-cast it.
        val arguments = arguments
        val siteUrl =
            if (arguments != null && arguments.containsKey("w_url")) arguments.getString("w_url") else null
        if (siteUrl != null) {
            // backUrl starts as siteUrl, so when w_back_url is false the page loads unchanged.
            // When it is true, the result of appendParameter replaces it.
            var backUrl: String? = siteUrl
            var finUrl = siteUrl
            if (arguments != null && arguments.getBoolean("w_back_url"))
                backUrl = HttpUtils.appendParameter(
                    siteUrl, "backUrl",
                    "https://android.app.example"
                )
            // If appendParameter yields null, no page is loaded and an empty WebView is returned.
            if (backUrl != null) {
                finUrl = backUrl
                webView.loadUrl(finUrl)
                FakturaLog.i("FakturaWebView", "load url: $finUrl")
                // Only URLs containing this substring are written to the Crashlytics log, and only
                // their first 60 characters.
                if (finUrl.contains("examplebank"))
                    FakturaApp.crashlytics.log(finUrl.take(60))
            }
        }
        // If activity is null, supportActionBar becomes null. If activity is a non-null activity
        // of another type, the cast throws.
        supportActionBar = (activity as MainActivity?)?.supportActionBar
        return webView
    }

    companion object {
        private const val PDF_FILE = "pdf"

        @JvmStatic
        fun newInstance(
            url: String?, title: Int,
            withBackUrl: Boolean
        ): PersonalCabinetLoyaltyWebViewFragment {
            // These keys must match the ones onCreateView reads: "w_url" and "w_back_url".
            return PersonalCabinetLoyaltyWebViewFragment().apply {
                arguments = Bundle().apply {
                    putString("w_url", url)
                    putInt("w_title", title)
                    putBoolean("w_back_url", withBackUrl)
                }
            }
        }
    }
}
