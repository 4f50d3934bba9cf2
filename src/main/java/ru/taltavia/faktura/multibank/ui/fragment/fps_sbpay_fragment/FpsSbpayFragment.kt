package ru.taltavia.faktura.multibank.ui.fragment.fps_sbpay_fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.Objects
import java.util.Timer
import java.util.TimerTask
import org.koin.android.ext.android.inject
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.GetFinancesRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.RegSbPayRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.RejectRegSbPayRequest
import ru.taltavia.faktura.multibank.databinding.FpsSbpayFragmentBinding
import ru.taltavia.faktura.multibank.ext.setVisibility
import ru.taltavia.faktura.multibank.model.FpsSbpayForm
import ru.taltavia.faktura.multibank.model.InfoBlock
import ru.taltavia.faktura.multibank.model.PayProductsList
import ru.taltavia.faktura.multibank.model.ProductsInfo
import ru.taltavia.faktura.multibank.model.forms.AccountComboboxType
import ru.taltavia.faktura.multibank.model.forms.Field
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.network.request.Request

class FpsSbpayFragment : DataDroidFragment() {
    private val fpsSbpayFragmentViewModel: IFpsSbpayFragmentViewModel by inject()

    private var _binding: FpsSbpayFragmentBinding? = null
    /**
     * Throws if `_binding` is null; `_binding` is never cleared here, so a later `onCreateView`
     * reuses the first inflated binding.
     */
    private val binding get() = _binding!!

    private var viewState: ViewState? = null
    /**
     * Filled by `newInstance` or from the arguments in `onCreateView`; reading it before either
     * throws `UninitializedPropertyAccessException`.
     */
    private lateinit var tokenIntent: String
    /**
     * Stays empty until an account is picked in the combobox; registration requests send whatever
     * value it holds.
     */
    private var addedId = ""
    var timer: Timer? = null
    /**
     * Remaining countdown seconds; zero means no countdown is running, and the `timeData` observer
     * only starts a timer in that state.
     */
    var time = 0
    /**
     * Set only from the details of a code-20 error; `useIntent` reports "success" only when this
     * equals `SUCCESS`, so null counts as "failed".
     */
    private var status: SbpayRegistrationStatus? = null

    override fun onDestroy() {
        super.onDestroy()
        fpsSbpayFragmentViewModel.onDestroy()
    }

    override fun getViewState(): ViewStateInterface? {
        return viewState
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // When the argument is absent, the token keeps any value already assigned.
        arguments?.getString("token_intent")?.let { tokenIntent = it }
        if (_binding == null) {
            _binding = FpsSbpayFragmentBinding.inflate(inflater, container, false)
        }
        viewState = ViewState(
            binding.root, savedInstanceState, true
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
    }

    /**
     * Code 1 repeats the registration with the current token and account id;
     * `FPS_SBPAY_REQUEST_CODE` comes from the timeout dialog and reloads the form under a progress
     * indicator. Returning false leaves unknown codes to the caller.
     */
    override fun onPositiveButtonClicked(requestCode: Int, data: Bundle?): Boolean {
        when (requestCode) {
            1 -> {
                val request = RegSbPayRequest(tokenIntent, addedId)
                request.addListener(RegSbpayRequestListener(this))
                sendRequest(request)
            }

            FPS_SBPAY_REQUEST_CODE -> {
                viewState?.progressShow()
                fpsSbpayFragmentViewModel.getForm()
            }

            else -> return false
        }
        return true
    }


    override fun onCancelButtonClicked(requestCode: Int, data: Bundle?): Boolean {
        when (requestCode) {
            -300,
            17 -> onBackPressed()
            // Code 20 is the dialog from `showCustomErrorDialog`; it returns to the external app
            // with `timeIsOver` true before leaving this screen.
            20 -> {
                useIntent(true)
                onBackPressed()
            }

            FPS_SBPAY_REQUEST_CODE -> {
                onBackPressed()
                return true
            }

            else -> return false
        }
        return true
    }

    private fun initUi() {
        // Content stays hidden until `formData` emits a non-null form.
        viewState?.contentHide()
        setToolbarParam()
        fpsSbpayFragmentViewModel.progressData().observe(viewLifecycleOwner) { isShown: Boolean ->
            if (isShown) {
                viewState?.progressShow()
            } else {
                viewState?.progressHide()
            }
        }
        fpsSbpayFragmentViewModel.timeData().observe(viewLifecycleOwner) { t: Int? ->
            if (t != null) {
                // The zero check keeps repeated emissions during a countdown from starting a
                // second timer; for example, t = 60 sets `time` to 60, and the timer cancels
                // itself once about 60 ticks bring it to 0.
                if (time == 0) {
                    time = t
                    timer = Timer()
                    // Counts the remaining seconds down once per second
                    val timerTask = object : TimerTask() {
                        override fun run() {
                            time--
                            if (time <= 0) {
                                timer?.cancel()
                            }
                        }
                    }
                    // The first tick runs after 1 ms and the rest every 1000 ms, on the `Timer`'s
                    // own thread.
                    timer?.schedule(timerTask, 1, 1000)
                }
            }
        }
        fpsSbpayFragmentViewModel.customErrorData().observe(viewLifecycleOwner) { e ->
            viewState?.progressHide()
            // A timeout gives a retry dialog whose buttons lead to `FPS_SBPAY_REQUEST_CODE` in the
            // click handlers. Any other error replaces the content with an empty state with no
            // repeat button, using the error message or a remote fallback string.
            if (e.errorCode == ErrorHandler.TIMEOUT_EXCEPTION) {
                SimpleDialogFragment.createBuilder(this@FpsSbpayFragment)
                    .setPositiveButtonText(R.string.action_replay)
                    .setTargetFragment(this@FpsSbpayFragment, FPS_SBPAY_REQUEST_CODE)
                    .setMessage(R.string.server_error_code_1)
                    .show()
            } else {
                viewState?.setEmptyImage(R.drawable.ic_disable_alias)
                viewState?.hideRepeatButton()
                viewState?.setEmptyShow(e.message ?: getStringFromRemote(R.string.server_error_no_code))
            }
        }
        binding.sbpayFragmentAccount.isFps = true
        binding.sbpayFragmentAccount.setFragment(this).setField(
            Field.newCombobox(
                "",
                R.string.sbpay_account_title,
                AccountComboboxType.FPS_ORGANIZATION,
                "",
                true
            )
        )
        // An empty list disables selection, shows the no-accounts block (which has its own close
        // button) and hides the install block.
        fpsSbpayFragmentViewModel.productListData().observe(viewLifecycleOwner) { list: PayProductsList ->
            if (list.products.isNotEmpty()) {
                binding.sbpayFragmentAccount.setCanClick(true)
                binding.sbpayFragmentAccount.setAccountsInfo(list)
            } else {
                Analytics.logEvent("FpsSbpayFragment_empty_accounts")
                binding.sbpayFragmentAccount.setCanClick(false)
                binding.noFpsSbpayAccountBlock.setVisibility(true)
                binding.sbpayInstallAccountBlock.setVisibility(false)
            }
        }
        // Runs after a selection change; `productId!!` throws if the chosen product has no id, and
        // the connect button stays enabled only while a product is selected.
        binding.sbpayFragmentAccount.setCallable {
            val payProduct = binding.sbpayFragmentAccount.payProduct
            if (payProduct != null) {
                addedId = payProduct.productId!!
            }
            binding.sbpayFragmentButton.isEnabled = payProduct != null
        }
        // Bottom HTML is set only when present, so an empty block leaves the earlier text in
        // place.
        fpsSbpayFragmentViewModel.infoBlockData().observe(viewLifecycleOwner) { b: InfoBlock? ->
            if (b != null && !b.bottomInfoBlock.isNullOrEmpty()) {
                binding.sbpayFragmentBottomInfoBlock.setHtmlText(b.bottomInfoBlock, null, false)
            }
        }
        fpsSbpayFragmentViewModel.formData()
            .observe(viewLifecycleOwner) { fpsSbpayForm: FpsSbpayForm? ->
                if (fpsSbpayForm != null) {
                    viewState?.contentShow()
                }
            }
        binding.sbpayFragmentBackButton.setOnClickListener { onBackPressed() }
        // Stops the countdown and resets `time` so a later emission may restart it. It then
        // launches the return intent with the current status, and the reject listener leaves the
        // screen whatever the outcome.
        binding.sbpayFragmentCloseButton.setOnClickListener {
            Analytics.logEventWithInfo(
                "click_on_button_in_fps_sbpay_fragment",
                "close_choice"
            )
            timer?.cancel()
            time = 0
            useIntent()
            val request = RejectRegSbPayRequest(tokenIntent)
            request.addListener(RejectRegSbpayRequestListener(this))
            sendRequest(request)
        }
        // Same steps as the close button, without the analytics event.
        binding.sbpayFragmentNoAccountsCloseButton.setOnClickListener {
            timer?.cancel()
            time = 0
            useIntent()
            val request = RejectRegSbPayRequest(tokenIntent)
            request.addListener(RejectRegSbpayRequestListener(this))
            sendRequest(request)
        }
        // A successful registration does nothing in its listener, and a code-20 error reaches
        // `showCustomErrorDialog`.
        binding.sbpayFragmentButton.setOnClickListener {
            Analytics.logEventWithInfo(
                "click_on_button_in_fps_sbpay_fragment",
                "connect_choice"
            )
            timer?.cancel()
            time = 0
            val request = RegSbPayRequest(tokenIntent, addedId)
            request.addListener(RegSbpayRequestListener(this))
            sendRequest(request)
        }
        // The finances result fills the account list through the view model, and `getForm`
        // triggers the form that reveals the content.
        createFinancesRequest()
        fpsSbpayFragmentViewModel.getForm()
    }

    private fun useIntent(timeIsOver: Boolean = false) {
        val result = if (status === SbpayRegistrationStatus.SUCCESS) "success" else "failed"
        val bundle = Bundle().apply {
            putString("result", result + "_" + timeIsOver)
        }
        Analytics.logEvent("sbpayLink", bundle)
        val sbpayLink = Intent(Intent.ACTION_VIEW, Uri.parse("sbpay://tokenIntent/$tokenIntent/$result")).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            requireContext().startActivity(sbpayLink)
        } catch (ex: ActivityNotFoundException) {
            Analytics.logEvent("SPAY_APPLICATION_NOT_INSTALLED")
            FakturaApp.crashlytics.recordException(RuntimeException("SPAY_APPLICATION_NOT_INSTALLED"))
            onBackPressed()
        }
    }

    /**
     * For code 20 the status is read from the error details under the class's simple name, and the
     * dialog targets request code 20 so that its cancel button is handled in
     * `onCancelButtonClicked`; other codes go to the base handler.
     */
    override fun showCustomErrorDialog(
        ex: CustomRequestException, request: Request, typeListener: Int
    ): Boolean {
        return if (ex.errorCode == 20) {
            status = ex.details.getParcelable(SbpayRegistrationStatus::class.java.simpleName)
            SimpleDialogFragment.createBuilder(this).setTargetFragment(this, 20).setMessage(ex.message).show()
            true
        } else {
            super.showCustomErrorDialog(ex, request, typeListener)
        }
    }

    private fun createFinancesRequest() {
        val request = GetFinancesRequest(ProductsInfo.TypeMode.ACCOUNTS)
        request.addListener(GetFinancesRequestListener(this))
        sendRequest(request)
    }

    private fun setUpdatedAccountsList(resultData: Bundle) {
        // `requireNonNull` throws `NullPointerException` with this message when the bundle has no
        // products or the accounts list is null.
        val prodInfo = resultData.getParcelable<ProductsInfo>("com.ftc.faktura.extra.productResponse")
        fpsSbpayFragmentViewModel.updateAccountsData(
            Objects.requireNonNull(
                prodInfo?.accounts,
                "null cannot be cast to non-null type java.util.ArrayList<ru.taltavia.faktura.multibank.model.Account>"
            )
        )
    }

    /**
     * Delivers the finances result to `setUpdatedAccountsList`.
     */
    private class GetFinancesRequestListener(fragment: FpsSbpayFragment) :
        OverContentRequestListener<FpsSbpayFragment>(fragment) {
        override fun setBundle(resultData: Bundle) {
            fragment!!.setUpdatedAccountsList(resultData)
        }

        override fun onRequestFinished(request: Request?, resultData: Bundle) {
            // Only requests still in `requestList` are handled, and removing one first means a
            // repeated delivery is ignored.
            if (requestList.contains(request)) {
                requestList.remove(request)
                setBundle(resultData)
            }
        }
    }

    /**
     * Success needs no handling here, so `setBundle` is empty.
     */
    private class RegSbpayRequestListener(fragment: FpsSbpayFragment) :
        OverContentRequestListener<FpsSbpayFragment>(fragment) {
        override fun setBundle(resultData: Bundle) {}

        override fun onRequestCustomError(request: Request, ex: CustomRequestException) {
            if (requestList.contains(request)) {
                requestList.remove(request)
                // Progress stays visible for `NEED_REPEAT_TRANSFER_REQUEST`; every other custom
                // error hides it before the fragment's dialog handling.
                if (viewState != null && ex.errorCode != ErrorHandler.NEED_REPEAT_TRANSFER_REQUEST) {
                    viewState!!.progressHide()
                }
                fragment!!.showCustomErrorDialog(ex, request, type)
            }
        }
    }

    /**
     * Leaves the screen on success, on a connection error and on a custom error alike.
     */
    private class RejectRegSbpayRequestListener(fragment: FpsSbpayFragment) :
        OverContentRequestListener<FpsSbpayFragment>(fragment) {
        override fun setBundle(resultData: Bundle) {
            fragment!!.onBackPressed()
        }

        override fun onRequestConnectionError(request: Request?, message: String?) {
            fragment!!.onBackPressed()
        }

        override fun onRequestCustomError(request: Request?, ex: CustomRequestException?) {
            fragment!!.onBackPressed()
        }
    }

    private fun setToolbarParam() {
    }

    companion object {
        /**
         * Request code shared by the timeout retry dialog and its button handlers.
         */
        const val FPS_SBPAY_REQUEST_CODE = 6235

        @JvmStatic
        fun newInstance(tokenIntent: String): FpsSbpayFragment {
            // Logs the token as event info before the fragment is built.
            Analytics.logEventWithInfo("fps_sbpay_link", tokenIntent)
            val f = FpsSbpayFragment()
            // `tokenIntent` is set here and kept in the arguments, so a recreated fragment restores
            // it in `onCreateView`. A fragment built any other way throws on first use of the token.
            f.tokenIntent = tokenIntent
            f.arguments = Bundle().apply { putString("token_intent", tokenIntent) }
            return f
        }
    }
}
