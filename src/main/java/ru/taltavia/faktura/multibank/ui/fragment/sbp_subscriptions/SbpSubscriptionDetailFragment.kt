/*
 * Shows one subscription passed in the arguments and fills the account picker with the user's
 * payable accounts once the view exists. The user can save a different debit account or, after a
 * confirmation dialog, turn the subscription off. Both changes go through change(), which runs the
 * repository call off the main thread and checks the answer with checkedInfo. On success it
 * replaces this screen with the result screen marked CONTROL, and a failure becomes an error
 * dialog. The companion's helpers are shared with SbpSubscriptionFragment.
 */
package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.GetFinancesRequest
import ru.taltavia.faktura.multibank.databinding.FragmentSubscriptionSbpDetailBinding
import ru.taltavia.faktura.multibank.model.Currency
import ru.taltavia.faktura.multibank.model.PayProductsList
import ru.taltavia.faktura.multibank.model.ProductsInfo
import ru.taltavia.faktura.multibank.model.forms.AccountComboboxType
import ru.taltavia.faktura.multibank.model.forms.AccountsControl
import ru.taltavia.faktura.multibank.model.forms.Field
import ru.taltavia.faktura.multibank.network.ApiResponse
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.view.ProgressDialogViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.network.exception.CustomRequestException

/**
 * One SBP subscription: the merchant, the account it debits, a new account to save, and turning
 * the subscription off. The result of either change is shown by SubscriptionsOkFragment.
 */
class SbpSubscriptionDetailFragment() : DataDroidFragment() {

    /**
     * Stores the subscription in the arguments, so it survives the fragment being recreated
     * through the no-argument constructor.
     */
    constructor(subscription: SbpSubscription) : this() {
        arguments = Bundle().apply { putParcelable(ARG_SUBSCRIPTION, subscription) }
    }

    private lateinit var binding: FragmentSubscriptionSbpDetailBinding
    private var viewState: ProgressDialogViewState? = null
    /**
     * Read from the arguments on every access; without ARG_SUBSCRIPTION the !! throws.
     */
    private val subscription: SbpSubscription
        get() = requireArguments().getParcelable(ARG_SUBSCRIPTION)!!

    override fun getViewState(): ViewStateInterface? = viewState

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSubscriptionSbpDetailBinding.inflate(inflater, container, false)
        viewState = ProgressDialogViewState(requireActivity())
        binding.backButton.setOnClickListener { onBackPressed() }
        // The app bar offset runs from 0 down to minus the scroll range, so progress goes from 0
        // to 1; with a range of 200, an offset of -50 gives 0.25.
        binding.fpsSettingsAppBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBar, offset ->
            binding.fpsSettingsMotionLayout.progress = -offset.toFloat() / appBar.totalScrollRange
        })
        binding.tradeName.text = subscription.tradeName
        binding.legalName.text = subscription.legalName
        binding.purpose.text = subscription.purpose
        initAccountControl(binding.accountControl, this, subscription.productId)
        // Saving makes sense only for an account other than the one debited now.
        binding.saveButton.isEnabled = false
        binding.accountControl.setCallable {
            // With productId "A", picking "A" again or nothing leaves the button off, while
            // picking "B" turns it on.
            binding.saveButton.isEnabled = binding.accountControl.value.let { it != null && it != subscription.productId }
        }
        binding.saveButton.setOnClickListener {
            change { SbpRepository().saveSubscriptionChanges(subscription.subscriptionId, binding.accountControl.value) }
        }
        binding.disableBinding.setOnClickListener {
            // The dialog answers through onPositiveButtonClicked with DISABLE_REQUEST_CODE, so
            // only the positive button disables the subscription.
            SimpleDialogFragment.createBuilder(this)
                .setTargetFragment(this, DISABLE_REQUEST_CODE)
                .setMessage(R.string.sbp_subscription_disable_question)
                .setPositiveButtonText(R.string.sbp_subscription_disable)
                .setNegativeButtonText(R.string.cancel)
                .show()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sendRequest(GetFinancesRequest.newAccountsRequest().addListener(AccountsListener(this)))
    }

    override fun onPositiveButtonClicked(requestCode: Int, data: Bundle?): Boolean {
        // Other request codes go on to the base class; returning true marks this one as handled.
        if (requestCode == DISABLE_REQUEST_CODE) {
            change { SbpRepository().disableSubscription(subscription.subscriptionId) }
            return true
        }
        return super.onPositiveButtonClicked(requestCode, data)
    }

    private fun change(call: suspend () -> ApiResponse<SubscriptionInfo>) {
        viewState?.progressShow()
        viewLifecycleOwner.lifecycleScope.launch {
            // call() runs inside the IO context, so both the request and checkedInfo's check
            // happen off the main thread.
            val result = runCatching { withContext(Dispatchers.IO) { checkedInfo(call()) } }
            // The progress is hidden before a cancellation is rethrown, so it never stays on
            // screen.
            viewState?.progressHide()
            (result.exceptionOrNull() as? CancellationException)?.let { throw it }
            // A CustomRequestException from checkedInfo gets the server's error dialog; any other
            // failure is shown as a network error.
            result.onSuccess { info ->
                SubscriptionsListFragment.startRefresh()
                replaceLastFragment(SubscriptionsOkFragment.newInstance(
                    Bundle().apply { putParcelable(SubscriptionInfo.SUBSCRIPTION_INFO, info.copy(fromWhere = FromWhere.CONTROL)) }))
            }.onFailure { error ->
                if (error is CustomRequestException) showCustomErrorDialog(error)
                else showRequestErrorDialog(getString(R.string.error_no_network), OverContentRequestListener.TYPE_OVER_CONTENT)
            }
        }
    }

    /**
     * Not an inner class, so it reaches the fragment only through the base listener.
     */
    private class AccountsListener(fragment: SbpSubscriptionDetailFragment) :
        OverContentRequestListener<SbpSubscriptionDetailFragment>(fragment) {
        override fun setBundle(resultData: Bundle) {
            val info = resultData.getParcelable<ProductsInfo>(GetFinancesRequest.BUNDLE_EXTRA_PRODUCT_RESPONSE)
            // Only the accounts that payAccounts keeps reach the picker.
            fragment.binding.accountControl.setAccountsInfo(payAccounts(info))
        }
    }

    companion object {
        private const val ARG_SUBSCRIPTION = "sbp_subscription"
        private const val DISABLE_REQUEST_CODE = 1301

        /**
         * The answer's SubscriptionInfo; an error answer, or one without it, is thrown as
         * ErrorHandler reads it.
         */
        internal fun checkedInfo(response: ApiResponse<SubscriptionInfo>): SubscriptionInfo {
            val info = response.`object`
            if (response.resultCode != 0 || info == null) {
                ErrorHandler.processErrors(response.raw)
                // If processErrors returns instead of throwing, this throw still stops a failed or
                // empty answer from reaching the caller.
                throw CustomRequestException(response.resultCode, response.message)
            }
            return info
        }

        internal fun initAccountControl(control: AccountsControl, fragment: DataDroidFragment, productId: String?) {
            // Both subscription screens set the picker up this way; a null productId is passed as
            // an empty string.
            control.setFps(true)
            control.setFragment(fragment)
                .setField(Field.newCombobox("", R.string.fps_account, AccountComboboxType.OWN_ACC_WRITE_ON, productId ?: "", false))
        }

        /**
         * Open rouble accounts the user may pay from: the ones a subscription can debit.
         */
        internal fun payAccounts(info: ProductsInfo?): PayProductsList =
            PayProductsList(info?.accounts.orEmpty().filter {
                // An account must pass all three checks; a null info or a null account list gives
                // an empty PayProductsList.
                !it.isClose && it.permissions.isCanPay && Currency.isRu(it.currency?.code)
            })
    }
}
