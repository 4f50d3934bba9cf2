/*
 * Every path leads to verify: a scan through QrScannerFragment returns through onDecoded, and a
 * link from the arguments goes to it directly. The bank's answer comes back two ways: a success
 * bundle read by VerifyListener (a subscription form, or a text for status) and an error read by
 * showCustomErrorDialog (a not-found reason, or a deep link to a form). The status TextView
 * receives every result that does not open another screen, while the view model records only
 * whether the last scan decoded.
 */
package ru.taltavia.faktura.multibank.ui.fragment.pay_by_qr_code_fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.VerifyQrCodeRequest
import ru.taltavia.faktura.multibank.model.FpsSubscriptionForm
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.QrScannerFragment
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SbpSubscriptionFragment
import ru.taltavia.faktura.multibank.ui.view.ProgressDialogViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.deeplink.DeepLinkUtils
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.network.request.Request

/**
 * Payment or transfer by a QR code: the code is scanned (or read from a picture, or comes as a
 * link) and checked by the bank, which answers with the form that pays it; that form replaces
 * this screen; a code that offers an SBP subscription opens it. A code the bank cannot pay leaves
 * its reason here, with the way to scan again.
 */
class PayByQrCodeFragment : DataDroidFragment(), QrScannerFragment.QrDecoderCallback {

    private lateinit var viewModel: PayByQrCodeViewModel
    private var viewState: ProgressDialogViewState? = null
    private var status: TextView? = null
    /** The screen scanned (or checked its link) when it first showed; coming back to it does not again. */
    private var started = false

    /**
     * Missing arguments count as a payment, not a transfer.
     */
    private val isTransfer: Boolean get() = arguments?.getBoolean(ARG_TRANSFER) ?: false

    /**
     * Null until onViewCreated builds the progress dialog state.
     */
    override fun getViewState(): ViewStateInterface? = viewState

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_pay_by_qr_code, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewState = ProgressDialogViewState(requireActivity())
        viewModel = ViewModelProviders.of(this).get(PayByQrCodeViewModel::class.java)
        status = view.findViewById(R.id.pay_by_qr_status)
        view.findViewById<View>(R.id.pay_by_qr_back).setOnClickListener { onBackPressed() }
        view.findViewById<View>(R.id.pay_by_qr_scan).setOnClickListener { scan(false) }
        view.findViewById<View>(R.id.pay_by_qr_gallery).setOnClickListener { scan(true) }
        // decodeSuccess is fed by scanEnd in onDecoded; only false writes the not-recognized text,
        // so true or null leaves status as it is.
        viewModel.decodeSuccess.observe(viewLifecycleOwner) { success ->
            if (success == false) status?.setText(R.string.pay_by_qr_not_recognized)
        }
        // After the process is recreated started is false again but savedInstanceState is not
        // null, and a view rebuilt on return from the scanner has a null savedInstanceState but
        // started set; both checks are needed so neither case starts a second scan or check.
        if (savedInstanceState == null && !started) {
            started = true
            val link = arguments?.getString(ARG_LINK)
            // A link skips the camera; without one the camera scanner opens at once.
            if (link != null) verify(link) else scan(false)
        }
    }

    override fun setTitle() {
        setTitle(if (isTransfer) R.string.pay_by_qr_transfer_title else R.string.pay_by_qr_pay_title)
    }

    override fun onScreenView() {
        // ARG_HOST names the opening screen for analytics; newVerifyLinkInstance sets it to
        // deeplink.
        Analytics.logEventWithInfo("screen_pay_by_qr_code", arguments?.getString(ARG_HOST))
    }

    private fun scan(fromGallery: Boolean) {
        // The scanner is given this fragment as its QrDecoderCallback and reports back through
        // onDecoded.
        innerClick(QrScannerFragment.newInstance(this, fromGallery, analyticsFragmentName))
    }

    override fun onDecoded(result: String?) {
        // Null and empty results both count as not recognized; scanEnd records the outcome, and
        // the observer turns a failure into the not-recognized text.
        val recognized = !result.isNullOrEmpty()
        viewModel.scanEnd(recognized)
        // isNullOrEmpty has already ruled out null here.
        if (recognized) verify(result!!)
    }

    private fun verify(code: String) {
        // Clears an earlier reason before the new check, so an old message does not stay beside
        // the new result.
        status?.text = null
        sendRequest(VerifyQrCodeRequest(code).addListener(VerifyListener(this)))
    }

    /**
     * The bank names the form that pays the code as a deep link; its parameters wait in
     * ErrorHandler for that form. A code the bank does not know leaves its reason here.
     */
    override fun showCustomErrorDialog(ex: CustomRequestException, request: Request, type: Int): Boolean {
        // Checked first, so a not-found code never reaches the base dialog; the bank's own message
        // is preferred over the generic text.
        if (ex.errorCode == ErrorHandler.QR_CODE_NOT_FOUND) {
            status?.text = ex.message ?: getString(R.string.pay_by_qr_not_supported)
            return true
        }
        // Only a DEEP error is read for a link, from the exception's details; any other code, a
        // missing link, or a link DeepLinkUtils maps to no fragment falls through to the base
        // handler.
        val link = if (ex.errorCode == ErrorHandler.DEEP) ex.details?.getString(ErrorHandler.DEEP_LINK) else null
        val form = link?.let { DeepLinkUtils.getFragmentByLink(Uri.parse(it), context) }
        if (form != null) {
            replaceLastFragment(form)
            return true
        }
        return super.showCustomErrorDialog(ex, request, type)
    }

    /**
     * Not inner, so it captures no fragment implicitly; being nested in the class still lets it
     * reach private members such as status.
     */
    private class VerifyListener(fragment: PayByQrCodeFragment) : OverContentRequestListener<PayByQrCodeFragment>(fragment) {
        override fun setBundle(resultData: Bundle) {
            // A subscription form wins; only without one is the URL value read.
            val subscription = resultData.getParcelable<FpsSubscriptionForm>(VerifyQrCodeRequest.SUBSCRIPTION_FORM)
            if (subscription != null) {
                fragment.replaceLastFragment(SbpSubscriptionFragment.newInstance(subscription))
                return
            }
            val message = resultData.getString(VerifyQrCodeRequest.URL)
            // The value under URL is shown as the status text, and the generic not-supported text
            // when it is absent.
            fragment.status?.text = message ?: fragment.getString(R.string.pay_by_qr_not_supported)
        }
    }

    companion object {
        /**
         * Argument keys read back in onViewCreated, setTitle and onScreenView.
         */
        private const val ARG_HOST = "host_fragment"
        private const val ARG_TRANSFER = "is_transfer"
        private const val ARG_LINK = "qr_link"

        /**
         * A null link makes onViewCreated open the scanner at once.
         */
        @JvmStatic
        fun newPayInstance(hostFragment: String?): Fragment = create(hostFragment, false, null)

        @JvmStatic
        fun newTransferInstance(hostFragment: String?): Fragment = create(hostFragment, true, null)

        /**
         * A payment link that came from outside; it is checked without scanning.
         */
        @JvmStatic
        fun newVerifyLinkInstance(link: String?): Fragment = create("deeplink", false, link)

        /**
         * All three factories build through here, so every instance carries the same three keys; a
         * null link is stored as null and read back as absent.
         */
        private fun create(hostFragment: String?, transfer: Boolean, link: String?) = PayByQrCodeFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_HOST, hostFragment)
                putBoolean(ARG_TRANSFER, transfer)
                putString(ARG_LINK, link)
            }
        }
    }
}
