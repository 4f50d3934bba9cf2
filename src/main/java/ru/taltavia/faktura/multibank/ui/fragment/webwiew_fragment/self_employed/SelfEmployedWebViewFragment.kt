/*
 * Loads a page from NpdLoginInfo.NPD_URL in a WebView after setting auth cookies, then polls the
 * page through a JS function for data that opens BudgetFragment. onCreateView asks the view model
 * for login info, then reads NpdLoginInfo's static URL, token and partner id to build the cookies
 * and the start URL. One client instance is kept in a field so onBackPressed can reach it. Two
 * flags live on that client: shouldOverride blocks navigation and repeat handoffs for DELAY ms
 * after data arrives, and isBackPressed suppresses the check for DELAY_LONG ms after a back press.
 */
package ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.self_employed

import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import org.koin.java.standalone.KoinJavaComponent
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.NpdLoginInfo
import ru.taltavia.faktura.multibank.ui.fragment.BudgetFragment
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.WebViewFragment
import ru.taltavia.faktura.multibank.util.AndroidBug5497Workaround
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.network.HttpUtils
import ru.taltavia.faktura.utils.FakturaLog
import java.net.URLEncoder

class SelfEmployedWebViewFragment : WebViewFragment() {

    private inner class WebViewClientWithRedirect : WebViewClient() {
        private var isBackPressed = false
        private var shouldOverride = false

        /**
         * While shouldOverride is true, every navigation is cancelled. Otherwise the WebView loads
         * the URL itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = shouldOverride

        fun pressBack() {
            // Each press starts a new 3000 ms timer, and an earlier timer can clear the flag
            // early. For example, presses at 0 and 2000 ms leave the flag false from 3000 ms
            // onward.
            isBackPressed = true
            Handler().postDelayed({ isBackPressed = false }, DELAY_LONG)
        }

        override fun onLoadResource(view: WebView, url: String) {
            super.onLoadResource(view, url)
            // The page hands over payment data through a JS function; open the budget form once it returns something
            webView.evaluateJavascript(JS_FUNCTION_NAME) {
                // evaluateJavascript passes a JSON-encoded result, so a function returning null or
                // undefined arrives as the string "null". Both flags must be false, meaning no
                // handoff in the last 2000 ms and no back press in the last 3000 ms.
                if (it != null && it.isNotEmpty() && it != "null" && !shouldOverride && !isBackPressed) {
                    shouldOverride = true
                    innerClick(BudgetFragment.fromSelfEmployed(it))
                    // Clearing the flag after 2000 ms lets a later resource load trigger another
                    // handoff, and it also re-enables navigation.
                    Handler().postDelayed({ shouldOverride = false }, DELAY)
                }
            }
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            val metrica = Bundle()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                metrica.putString("error_code", error.errorCode.toString())
                metrica.putString("error_description", error.description.toString())
            }
            metrica.putString("error_url", view.url)
            metrica.putString("fragment_name", SelfEmployedWebViewFragment::class.java.simpleName)
            Analytics.logEvent("on_received_error", metrica)
            super.onReceivedError(view, request, error)
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            super.onReceivedSslError(view, handler, error)
            val metrica = Bundle()
            metrica.putString("error_code", error.primaryError.toString())
            metrica.putString("error_description", error.certificate.toString())
            metrica.putString("error_url", view.url)
            metrica.putString("fragment_name", SelfEmployedWebViewFragment::class.java.simpleName)
            Analytics.logEvent("on_received_ssl_error", metrica)
        }
    }

    /**
     * Resolved through Koin when the fragment is constructed, not when the view is created.
     */
    private val selfEmployedWebViewFragmentViewModel: ISelfEmployedWebViewFragmentViewModel =
        KoinJavaComponent.get(ISelfEmployedWebViewFragmentViewModel::class.java)

    private val webViewClientWithRedirect = WebViewClientWithRedirect()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        layoutListener = AndroidBug5497Workaround.createLayoutListener(activity)

        webView = WebView(requireContext())
        webView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = webViewClientWithRedirect
        webView.settings.domStorageEnabled = true
        webView.webChromeClient = WebChromeClient()
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // Old cookies are cleared before the Auth-Token and External-Info cookies for this session
        // are set.
        cookieManager.removeAllCookie()

        // This call comes before the NpdLoginInfo fields are read below.
        selfEmployedWebViewFragmentViewModel.npdLoginInfoData()
        // TextUtils.isEmpty treats both null and "" as empty.
        val siteUrl = if (!TextUtils.isEmpty(NpdLoginInfo.NPD_URL))
            NpdLoginInfo.NPD_URL
        else ""
        cookieManager.setCookie(siteUrl, "Auth-Token=" + NpdLoginInfo.AUTH_TOKEN)
        // The value is URL-encoded JSON. For example, partner id 7 gives {"bankId":7}, encoded as
        // %7B%22bankId%22%3A7%7D.
        cookieManager.setCookie(siteUrl, "External-Info=" + URLEncoder.encode("{\"bankId\":" + NpdLoginInfo.PARTHNER_FAKTURA_ID + "}"))
        CookieSyncManager.createInstance(context)
        // Syncing pushes the new cookies to storage before loadUrl below.
        CookieSyncManager.getInstance().sync()
        val finUrl = HttpUtils.appendParameter(siteUrl, "backUrl", "https://android.app.example")
        webView.loadUrl(finUrl)
        FakturaLog.i("FakturaWebView", "load url: $finUrl")
        return webView
    }

    override fun setTitle() {
        setTitle(R.string.self_employed)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The flag is set after the base back handling, so resource loads that follow do not
        // reopen the budget form.
        webViewClientWithRedirect.pressBack()
    }

    companion object {
        private const val DELAY_LONG: Long = 3000
        private const val DELAY: Long = 2000
        private const val JS_FUNCTION_NAME = "getDataToMobileApp()"
    }
}
