/*
 * Shows a web page in this fragment. newInstance stores the URL under "w_url", and onCreateView
 * builds a WebView with JavaScript and DOM storage enabled, then loads that URL. Links followed
 * inside the page pass through WebViewClientWithRedirect, which sends PDF links out of the WebView
 * and reloads every other link itself.
 */
package ru.taltavia.faktura.multibank.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import java.util.Locale

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.WebViewFragment
import ru.taltavia.faktura.multibank.util.ActionUtils
import ru.taltavia.faktura.multibank.util.AndroidBug5497Workaround

class DpLoanWebViewFragment : WebViewFragment() {

    companion object {

        private const val PDF_FILE = "pdf"

        @JvmStatic
        fun newInstance(url: String?): DpLoanWebViewFragment {
            return DpLoanWebViewFragment().apply {
                if (url != null) {
                    // With a null url no Bundle is attached, so the arguments block in
                    // onCreateView is skipped and nothing is loaded.
                    arguments = Bundle().apply { putString("w_url", url) }
                }
            }
        }
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        layoutListener = AndroidBug5497Workaround.createLayoutListener(activity)

        // Called before webView is first read, so the settings and loadUrl calls below act on the
        // view set here.
        setWebView(WebView(requireContext()))

        webView.run {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            settings.javaScriptEnabled = true
            webViewClient = WebViewClientWithRedirect()
            settings.domStorageEnabled = true
            webChromeClient = WebChromeClient()
        }

        arguments?.let {
            val url = it.getString("w_url")
            webView.loadUrl(url!!)
        }
        return webView
    }

    override fun setTitle() {
        setTitle(R.string.zolotaya_korona)
    }

    inner class WebViewClientWithRedirect : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView,
            url: String
        ): Boolean {
            // PDF links are handed to an external viewer; plain http links are upgraded to https
            when {
                url.lowercase(Locale.getDefault()).contains(PDF_FILE) -> {
                    ActionUtils.actionView(activity, url)
                    return true
                }
                !url.contains("https") -> view.loadUrl(url.replace("http", "https"))
                else -> view.loadUrl(url)
            }
            // Returning true after loadUrl keeps the WebView from also continuing the original
            // navigation.
            return true
        }
    }
}
