/*
 * Builds a read-only phone field and a card picker, then copies the view model's alias state onto
 * the screen: the linked card, agreement text, info blocks, card list, and which buttons show or
 * are enabled. onViewCreated registers every observer and hands over the checkbox's starting state
 * before loading, so the first answers reach a ready screen. Loading asks the view model for the
 * alias and at the same time loads the user's accounts into the account list interactor. Linking
 * and unlinking go through AliasRequest, and AliasListener shows the result and asks for the alias
 * again.
 */
package ru.taltavia.faktura.multibank.ui.fragment.transfer_by_phone.alias_fragment

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar
import org.koin.android.ext.android.inject
import org.koin.java.standalone.KoinJavaComponent
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.AliasRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.GetFinancesRequest
import ru.taltavia.faktura.multibank.databinding.AliasFragmentBinding
import ru.taltavia.faktura.multibank.model.ProductsInfo
import ru.taltavia.faktura.multibank.model.forms.AccountComboboxType
import ru.taltavia.faktura.multibank.model.forms.Field
import ru.taltavia.faktura.multibank.storage.IAccountListInteractor
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.view.ProgressDialogViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.setVisibility

/**
 * The card transfers to the user's phone number come to (the phone alias): the card linked now,
 * another one to link instead, with the agreement the bank asks for, and unlinking.
 */
class AliasFragment : DataDroidFragment() {

    private val viewModel: IAliasFragmentViewModel by inject()
    private lateinit var binding: AliasFragmentBinding
    private var viewState: ProgressDialogViewState? = null
    /**
     * The card linked on the server, from the last alias answer; Cancel puts the picker back to
     * it, and linking reports it to analytics.
     */
    private var activeCard: String? = null

    override fun getViewState(): ViewStateInterface? = viewState

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AliasFragmentBinding.inflate(inflater, container, false)
        viewState = ProgressDialogViewState(requireActivity())
        binding.aliasFragmentPhoneField.apply {
            setFragment(this@AliasFragment)
            setField(Field.newPhone("phone", R.string.alias_phone, false))
            // The phone is only shown; its value comes from aliasPhoneData.
            setReadOnly(true)
        }
        binding.aliasFragmentAccount.apply {
            setFragment(this@AliasFragment)
            setField(Field.newCombobox("product", R.string.alias_card, AccountComboboxType.OWN_ACC_WRITE_ON, "", false))
            // A cleared picker, with a null value, sends nothing to the view model.
            setCallable { value?.let { viewModel.selectCard(it) } }
        }
        binding.aliasFragmentCheckBox.setOnCheckedChangeListener { _, checked -> viewModel.changeCheckboxValue(checked) }
        binding.aliasFragmentButton.setOnClickListener { link() }
        // Drops the chosen card and shows the linked one again; nothing happens before an alias
        // with a card has loaded.
        binding.aliasFragmentCancelButton.setOnClickListener { activeCard?.let { showCard(it) } }
        binding.aliasFragmentDisableButton.setOnClickListener {
            sendRequest(AliasRequest.delete().addListener(AliasListener(this, AliasRequest.DELETE_URL)))
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.aliasData().observe(viewLifecycleOwner) { alias ->
            activeCard = alias.activeCard
            // Html.fromHtml turns the agreement's markup into styled text; no agreement clears the
            // text.
            binding.aliasAgreementText.text = alias.agreement?.let { Html.fromHtml(it) }
            // No linked card gives an empty product id, which is still passed to the picker and
            // the view model.
            showCard(alias.activeCard ?: "")
        }
        viewModel.aliasPhoneData().observe(viewLifecycleOwner) { binding.aliasFragmentPhoneField.setDefValue(it) }
        viewModel.infoBlockData().observe(viewLifecycleOwner) {
            binding.aliasFragmentTopInfoBlock.text = it?.topInfoBlock
            binding.aliasFragmentBottomInfoBlock.text = it?.bottomInfoBlock
        }
        viewModel.aliasProductListData().observe(viewLifecycleOwner) { binding.aliasFragmentAccount.setAccountsInfo(it) }
        viewModel.accountCanClickable().observe(viewLifecycleOwner) { binding.aliasFragmentAccount.setCanClick(it) }
        viewModel.agreementBlockVisibility().observe(viewLifecycleOwner) { binding.aliasFragmentAgreementBlock.setVisibility(it) }
        viewModel.aliasButtonEnable().observe(viewLifecycleOwner) { binding.aliasFragmentButton.isEnabled = it }
        viewModel.aliasButtonVisibility().observe(viewLifecycleOwner) { binding.aliasFragmentButton.setVisibility(it) }
        viewModel.aliasCancelButtonVisibility().observe(viewLifecycleOwner) { binding.aliasFragmentCancelButton.setVisibility(it) }
        viewModel.aliasDisableButtonVisibility().observe(viewLifecycleOwner) { binding.aliasFragmentDisableButton.setVisibility(it) }
        // Shows and hides the same dialog that load opens.
        viewModel.progressData().observe(viewLifecycleOwner) { if (it) viewState?.progressShow() else viewState?.progressHide() }
        viewModel.customErrorData().observe(viewLifecycleOwner) { showCustomErrorDialog(it) }
        // The box's first state is sent by hand, since the listener only hears later changes.
        viewModel.changeCheckboxValue(binding.aliasFragmentCheckBox.isChecked)
        load()
    }

    override fun onDestroy() {
        // The view model is told when the fragment itself is destroyed, not each time only its
        // view is.
        viewModel.onDestroy()
        super.onDestroy()
    }

    private fun load() {
        // Shown before both requests are sent.
        viewState?.progressShow()
        viewModel.getAlias()
        // The accounts answer is not shown here; AccountsListener passes it to
        // IAccountListInteractor.
        sendRequest(GetFinancesRequest.newAccountsRequest().addListener(AccountsListener(this)))
    }

    private fun showCard(productId: String) {
        binding.aliasFragmentAccount.setDefValue(productId)
        viewModel.selectCard(productId)
    }

    private fun link() {
        // Nothing is sent when no card is picked.
        val product = binding.aliasFragmentAccount.value ?: return
        // activeCard is passed as an empty string when no card is linked yet.
        Analytics.mapLogEvent("visa_alias", "card_activate", viewModel.getAnalyticsActionCardActivate(activeCard ?: ""))
        sendRequest(AliasRequest.set(product).addListener(AliasListener(this, AliasRequest.SET_URL)))
    }

    private class AccountsListener(fragment: AliasFragment) : OverContentRequestListener<AliasFragment>(fragment) {
        override fun setBundle(resultData: Bundle) {
            resultData.getParcelable<ProductsInfo>(GetFinancesRequest.BUNDLE_EXTRA_PRODUCT_RESPONSE)?.accounts?.let {
                // An answer without products or accounts leaves the interactor unchanged.
                KoinJavaComponent.get(IAccountListInteractor::class.java).update(it)
            }
        }
    }

    /**
     * After linking or unlinking, the server's message is shown and the alias loaded again.
     */
    private class AliasListener(fragment: AliasFragment, private val url: String) : OverContentRequestListener<AliasFragment>(fragment) {
        override fun setBundle(resultData: Bundle) {
            // The server's message under the request URL comes first; without it a fixed text is
            // shown, the linked one for SET_URL and the unlinked one for any other URL.
            val message = resultData.getString(url)
                ?: fragment.getString(if (url == AliasRequest.SET_URL) R.string.alias_linked else R.string.alias_unlinked)
            Snackbar.make(fragment.binding.root, message, Snackbar.LENGTH_LONG).show()
            // Reloads only the alias, not the accounts.
            fragment.viewModel.getAlias()
        }
    }
}
