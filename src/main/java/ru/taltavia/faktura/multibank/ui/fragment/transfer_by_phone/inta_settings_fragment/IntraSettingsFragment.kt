/*
 * Lets the user choose which of their accounts is the default for intra-bank transfers by phone,
 * using a chain of requests. When the view is created, the finances request loads all accounts.
 * Its result goes into the view model and starts the form request, which supplies the intra
 * account ids and the current default. The view model combines these into LiveData that drives the
 * account combobox. The save button then sends the chosen product id, and the reply is shown as a
 * toast or a dialog.
 */
package ru.taltavia.faktura.multibank.ui.fragment.transfer_by_phone.inta_settings_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import org.koin.android.ext.android.inject

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.GetFinancesRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.GetIntraSetDefAccForm
import ru.taltavia.faktura.multibank.api.datadroid.request.IntraSetDefAccRequest
import ru.taltavia.faktura.multibank.databinding.FragmentIntraSettingsBinding
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.ProductsInfo
import ru.taltavia.faktura.multibank.model.forms.AccountComboboxType
import ru.taltavia.faktura.multibank.model.forms.Field
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface

class IntraSettingsFragment : DataDroidFragment() {

    private lateinit var binding: FragmentIntraSettingsBinding
    private var viewState: ViewState? = null
    private var chosenProductId = ""

    private val iIntraSettingsViewModel: IIntraSettingsViewModel by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is kept and reused if the view is created again, but a new ViewState is
        // built every time, so it gets the fresh savedInstanceState.
        if (!::binding.isInitialized)
            binding = FragmentIntraSettingsBinding.inflate(inflater, container, false)
        viewState = ViewState(binding.root, savedInstanceState, true)
        return binding.root
    }

    override fun getViewState(): ViewStateInterface? = viewState

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createGetFinancesRequest()
        initUi()
    }

    override fun setTitle() = setTitle(R.string.intra_settings_title)

    private fun initUi() {
        // An empty product list hides the save button and shows the no-account block. The
        // description depends on the bank flags: for example, if only opening accounts is enabled,
        // the "allow open accounts" text is shown. With no selected bank settings, the layout's
        // own text stays.
        iIntraSettingsViewModel.intraProductListData().observe(viewLifecycleOwner) {
            if (it.products.isNotEmpty()) {
                binding.intraSettingsAccount.setCanClick(true)
                binding.intraSettingsAccount.setAccountsInfo(it)
            } else {
                val bank = BanksHelper.getSelectedBankSettings()
                binding.noIntraAccountBlock.visibility = View.VISIBLE
                binding.intraSettingsButton.visibility = View.GONE
                if (bank != null) {
                    if (bank.isOpenAccountEnabled && bank.isCardIssueEnabled)
                        binding.intraInstallNoAccountDescription.setText(
                            R.string.fps_no_accounts_or_cards_bank_allow_open_accounts_and_cards
                        )
                    else if (bank.isOpenAccountEnabled)
                        binding.intraInstallNoAccountDescription.setText(R.string.fps_no_accounts_or_cards_bank_allow_open_accounts)
                    else if (bank.isCardIssueEnabled)
                        binding.intraInstallNoAccountDescription.setText(R.string.fps_no_accounts_or_cards_bank_allow_open_cards)
                    else binding.intraInstallNoAccountDescription.setText(R.string.fps_no_accounts_or_cards_bank)
                }
            }
        }

        iIntraSettingsViewModel.intraDefaultAccountData().observe(viewLifecycleOwner) {
            // The default is skipped once the no-account branch has hidden the button, so an empty
            // combobox is never given a value.
            if (binding.intraSettingsButton.visibility == View.VISIBLE)
                binding.intraSettingsAccount.setDefValue(it)
        }

        binding.intraSettingsAccount.setFps(true)
        // The host fragment is found by tag. The nullable cast passes null when no fragment has
        // that tag.
        binding.intraSettingsAccount.setFragment(
            activity?.supportFragmentManager?.findFragmentByTag(
                "TransferByPhoneSettingsFragment"
            ) as DataDroidFragment?)
            .setField(
            Field.newCombobox(
                "",
                R.string.payment_to,
                AccountComboboxType.OWN_ACC_WRITE_ON,
                "", true
            )
        )
        // The save button is enabled only after a product is picked, so the request never goes out
        // with the empty initial chosenProductId.
        binding.intraSettingsAccount.setCallable {
            // If no product is selected, the button state and chosenProductId stay as they were.
            binding.intraSettingsAccount.payProduct?.let {
                chosenProductId = it.productId
                binding.intraSettingsButton.isEnabled = true
            }
        }
        binding.intraSettingsButton.setOnClickListener {
            // Each click sends a new request with the last picked id. The button stays enabled
            // while the request runs.
            val request = IntraSetDefAccRequest(chosenProductId)
            request.addListener(IntraSetDefAccRequestListener(this))
            sendRequest(request)
        }
    }

    /**
     * This is the first of two chained requests. createRequest runs only from setFinancesData, so
     * intra ids arrive after the full account list.
     */
    private fun createGetFinancesRequest() {
        val request = GetFinancesRequest(ProductsInfo.TypeMode.ACCOUNTS)
        request.addListener(GetFinancesRequestListener(this))
        sendRequest(request)
    }

    private fun createRequest() {
        val form = GetIntraSetDefAccForm()
        form.addListener(GetIntraSetDefAccFormRequestListener(this))
        sendRequest(form)
    }

    private fun setData(resultData: Bundle) {
        // If the bundle has no "accountList", neither the intra list nor the default is updated.
        // If "defAccount" is missing, the default is "".
        val accountList: ArrayList<String>? = resultData
            .getStringArrayList("accountList")
        if (accountList != null) {
            iIntraSettingsViewModel.updateIntraAccountList(accountList.toList())
            val defAccount: String =
                resultData.getString("defAccount", "")
            iIntraSettingsViewModel.updateIntraDefaultAccount(defAccount)
        }
    }

    private fun setFinancesData(resultData: Bundle) {
        // The accounts are stored before the form request goes out. That way the combined streams
        // already hold the account list when the intra ids arrive.
        iIntraSettingsViewModel.updateAccountsData(
            resultData.getParcelable<ProductsInfo>(GetFinancesRequest.BUNDLE_EXTRA_PRODUCT_RESPONSE)?.accounts as ArrayList<Account>
        )
        createRequest()
    }

    // An empty response means the default account was set successfully
    private fun showMessage(message: String?) {
        if (message.isNullOrEmpty())
            Toast.makeText(
                context,
                getString(R.string.fps_success_set_default_account),
                Toast.LENGTH_LONG
            ).show()
        else
            SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.ab_title).setMessage(message).show()
    }

    /**
     * Each listener passes its result bundle to one private method of the fragment it was built
     * with.
     */
    private class GetIntraSetDefAccFormRequestListener(fragment: IntraSettingsFragment) :
        OverContentRequestListener<IntraSettingsFragment>(fragment) {
        override fun setBundle(resultData: Bundle) {
            fragment.setData(resultData)
        }
    }

    private class IntraSetDefAccRequestListener(fragment: IntraSettingsFragment) :
        OverContentRequestListener<IntraSettingsFragment>(fragment) {
        override fun setBundle(resultData: Bundle) {
            // The reply text is read under the key IntraSetDefAccRequest.URL. A null or empty
            // value is treated as success by showMessage.
            val message: String? = resultData.getString(IntraSetDefAccRequest.URL)
            fragment.showMessage(message)
        }
    }

    private class GetFinancesRequestListener(fragment: IntraSettingsFragment) :
        OverContentRequestListener<IntraSettingsFragment>(fragment) {
        override fun setBundle(resultData: Bundle) {
            fragment.setFinancesData(resultData)
        }
    }
}
