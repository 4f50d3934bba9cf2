/*
 * Starts from an FpsSubscriptionForm in the arguments. If the form says the subscription already
 * exists, the screen goes straight to the result. Otherwise it loads the payable accounts, enables
 * subscribing once one is picked, and saves that account to the subscription id through the same
 * call the detail screen uses. showResult routes by status: SUCCESS goes to
 * SubscriptionsOkFragment and anything else to SubscriptionErrorFragment, both marked
 * NEW_SUBSCRIPTION.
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
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.GetFinancesRequest
import ru.taltavia.faktura.multibank.databinding.FragmentSubscriptionSbpDetailBinding
import ru.taltavia.faktura.multibank.model.FpsSubscriptionForm
import ru.taltavia.faktura.multibank.model.ProductsInfo
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.view.ProgressDialogViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.setVisibility
import ru.taltavia.faktura.network.exception.CustomRequestException

/**
 * A merchant asks the client to subscribe: the merchant, its terms and the account to debit. The
 * subscription is made by binding the chosen account to it; a success goes back to the merchant.
 */
class SbpSubscriptionFragment : DataDroidFragment() {

    private lateinit var binding: FragmentSubscriptionSbpDetailBinding
    private var viewState: ProgressDialogViewState? = null
    /**
     * Read from the arguments on each access; newInstance must have put the form there, or the !!
     * throws.
     */
    private val form: FpsSubscriptionForm
        get() = requireArguments().getParcelable(FpsSubscriptionForm.SUBSCRIPTION_FORM)!!

    override fun getViewState(): ViewStateInterface? = viewState

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSubscriptionSbpDetailBinding.inflate(inflater, container, false)
        viewState = ProgressDialogViewState(requireActivity())
        binding.backButton.setOnClickListener { onBackPressed() }
        binding.fpsSettingsAppBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBar, offset ->
            binding.fpsSettingsMotionLayout.progress = -offset.toFloat() / appBar.totalScrollRange
        })
        binding.tradeName.text = form.tradeName
        binding.legalName.text = form.legalName
        binding.purpose.text = form.purpose
        binding.fpsSettingsSubTitle.text = form.termsText
        // The disable controls belong to the detail screen that shares this layout, and a new
        // subscription has nothing to turn off.
        binding.disableBindingCardView.setVisibility(false)
        binding.disableBinding.setVisibility(false)
        // No account is preselected, since none is bound yet.
        SbpSubscriptionDetailFragment.initAccountControl(binding.accountControl, this, null)
        binding.saveButton.setText(R.string.sbp_subscription_subscribe)
        binding.saveButton.isEnabled = false
        // Any picked account enables subscribing; unlike the detail screen, it need not differ
        // from a current one.
        binding.accountControl.setCallable { binding.saveButton.isEnabled = binding.accountControl.value != null }
        binding.saveButton.setOnClickListener { subscribe() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An existing subscription skips the account load, and its result is built from the form
        // itself.
        if (form.status == Status.EXIST) {
            // Not while this screen's own transaction runs.
            view.post { if (isAdded) showResult(infoOf(form)) }
        } else {
            // Accounts load only when the user still has to choose one.
            sendRequest(GetFinancesRequest.newAccountsRequest().addListener(AccountsListener(this)))
        }
    }

    private fun subscribe() {
        viewState?.progressShow()
        viewLifecycleOwner.lifecycleScope.launch {
            val result = runCatching {
                withContext(Dispatchers.IO) {
                    // checkedInfo turns a failed answer into an exception, so only a real
                    // SubscriptionInfo reaches showResult.
                    SbpSubscriptionDetailFragment.checkedInfo(
                        SbpRepository().saveSubscriptionChanges(form.subscriptionId, binding.accountControl.value))
                }
            }
            // Hidden before the result is handled, so a rethrown cancellation leaves no progress
            // showing.
            viewState?.progressHide()
            result.onSuccess { showResult(it) }.onFailure { error ->
                if (error is CancellationException) throw error
                // Server errors get their own dialog; anything else is treated as a lost network.
                if (error is CustomRequestException) showCustomErrorDialog(error)
                else showRequestErrorDialog(getString(R.string.error_no_network), OverContentRequestListener.TYPE_OVER_CONTENT)
            }
        }
    }

    /**
     * An EXIST status lands on the error screen, which then offers the list of subscriptions.
     */
    private fun showResult(info: SubscriptionInfo) {
        // The merchant's page is where a new subscription returns to.
        val args = Bundle().apply {
            // The answer's redirectUrl wins, and the form's is used when the server sends none.
            putParcelable(SubscriptionInfo.SUBSCRIPTION_INFO, info.copy(
                fromWhere = FromWhere.NEW_SUBSCRIPTION, redirectUrl = info.redirectUrl ?: form.redirectUrl))
        }
        replaceLastFragment(
            if (info.status == Status.SUCCESS) SubscriptionsOkFragment.newInstance(args)
            else SubscriptionErrorFragment.newInstance(args))
    }

    /**
     * Carries the form's fields over, so an existing subscription is shown like a server answer;
     * showResult sets fromWhere afterwards.
     */
    private fun infoOf(form: FpsSubscriptionForm) = SubscriptionInfo(
        subscriptionId = form.subscriptionId, tradeName = form.tradeName, legalName = form.legalName,
        purpose = form.purpose, status = form.status, message = form.message, redirectUrl = form.redirectUrl)

    private class AccountsListener(fragment: SbpSubscriptionFragment) :
        OverContentRequestListener<SbpSubscriptionFragment>(fragment) {
        override fun setBundle(resultData: Bundle) {
            val info = resultData.getParcelable<ProductsInfo>(GetFinancesRequest.BUNDLE_EXTRA_PRODUCT_RESPONSE)
            // Uses the detail screen's filter, so both screens offer the same accounts.
            fragment.binding.accountControl.setAccountsInfo(SbpSubscriptionDetailFragment.payAccounts(info))
        }
    }

    companion object {
        /**
         * Puts the form under SUBSCRIPTION_FORM, the key the form property reads.
         */
        fun newInstance(form: FpsSubscriptionForm) = SbpSubscriptionFragment().apply {
            arguments = Bundle().apply { putParcelable(FpsSubscriptionForm.SUBSCRIPTION_FORM, form) }
        }
    }
}
