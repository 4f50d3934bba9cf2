/*
 * Shows a screen where the user picks the banks for own-account (me2me) fast payments and a
 * default write-off account, and then sends both to the server. onCreateView inflates the layout
 * and links the collapsing toolbar to the motion layout. onViewCreated then runs initUi, which
 * requests the accounts, sets up the account control, subscribes to the view model's LiveData
 * streams and loads the form once. The fragment keeps its own accountId and selectedBanksList,
 * which the observers and dialog callbacks update. sendRequestOrShowError checks both before it
 * sends the save request, and the server's reply returns through the nested listeners to
 * showMessage.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.me2me_set_default_account_fragment

import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.text.Html
import android.text.Html.FROM_HTML_MODE_COMPACT
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar

import org.koin.android.ext.android.inject

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.GetFinancesRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.Me2MeSetDefAccRequest
import ru.taltavia.faktura.multibank.datamanager.AccountsListsHelper
import ru.taltavia.faktura.multibank.ext.setVisibility
import ru.taltavia.faktura.multibank.model.AccountsInfo
import ru.taltavia.faktura.multibank.model.BankSelectItem
import ru.taltavia.faktura.multibank.model.ProductsInfo
import ru.taltavia.faktura.multibank.model.forms.AccountComboboxType
import ru.taltavia.faktura.multibank.model.forms.AccountsControl
import ru.taltavia.faktura.multibank.model.forms.Field
import ru.taltavia.faktura.multibank.model.forms.SelectItem
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.onboarding.OnBoardingDialog
import ru.taltavia.faktura.multibank.ui.fragment.search_bank_fragment.SearchBankFragment
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.network.request.Request

class Me2MeSetDefAccountFragment : DataDroidFragment() {

    /**
     * Read lazily from the arguments that newInstance sets. It is null when there are no arguments
     * or the key is missing.
     */
    private val memberId: String? by lazy { arguments?.getString(MEMBER_ID) }

    private lateinit var fpsSettingsMotionLayout: MotionLayout
    private lateinit var fpsSettingsSubTitle: TextView
    private lateinit var fpsSettingsAppBar: AppBarLayout
    private lateinit var fpsSettingsBackButton: ImageButton

    /**
     * Product id of the chosen write-off account. It is set by the account control callback or by
     * the form's selectedAccount, and cleared when the bank list becomes empty.
     * sendRequestOrShowError requires it whenever at least one bank is selected.
     */
    private var accountId: String? = null
    /**
     * Held on the fragment rather than the view, so it keeps its value when onViewCreated runs
     * again after the view is rebuilt.
     */
    private var formRequested = false

    private lateinit var horizontalBankLogoAdapter: HorizontalBankLogoAdapter

    /**
     * Local copy of the chosen banks. The selectedBanksData observer replaces it with a copy, and
     * the onboarding callback appends to it. It is sent to SearchBankFragment and provides the
     * bank ids for the save request.
     */
    var selectedBanksList = ArrayList<SelectItem>()

    /**
     * Tapping any bank logo opens the bank search. The tapped item itself is not used.
     */
    private val callback: HorizontalBankLogoAdapter.Callback =
        object : HorizontalBankLogoAdapter.Callback {
            override fun selectItem(selectItem: SelectItem) {
                showSelectedBankFragment()
            }
        }

    private var viewState: ViewState? = null

    /**
     * Receives the finances response. onRequestFinished handles only requests still held in
     * requestList and removes each one before use, so a repeated delivery of the same request is
     * ignored.
     */
    private class GetFinancesRequestListener internal constructor(fragment: Me2MeSetDefAccountFragment) : OverContentRequestListener<Me2MeSetDefAccountFragment>(fragment) {
        override fun setBundle(resultData: Bundle) {
            fragment.setUpdatedAccountsList(resultData)
        }

        override fun onRequestFinished(request: Request, resultData: Bundle) {
            if (!requestList.contains(request)) return

            requestList.remove(request)

            setBundle(resultData)
        }
    }

    /**
     * Passes the "json/fpsSetDefAcc" string from the save response to showMessage, which treats a
     * null or empty value as success.
     */
    private class Me2MeSetDefAccountListener internal constructor(caller: Me2MeSetDefAccountFragment) : OverContentRequestListener<Me2MeSetDefAccountFragment>(caller) {
        override fun setBundle(resultData: Bundle) {
            fragment.showMessage(resultData.getString("json/fpsSetDefAcc"))
        }
    }

    private val me2MeSetDefAccountFragmentViewModel: IMe2MeSetDefAccountFragmentViewModel by inject()

    /**
     * The view model is notified only after the framework has finished its own destroy handling.
     */
    override fun onDestroy() {
        super.onDestroy()
        me2MeSetDefAccountFragmentViewModel.onDestroy()
    }

    /**
     * Shows the remote subtitle as HTML. API 24 and above use FROM_HTML_MODE_COMPACT, and older
     * versions use the deprecated one-argument call. An empty string leaves the subtitle as it is.
     */
    private fun setToolbarParam() {
        val requestsToPull: String = getStringFromRemote(R.string.requests_to_pull)

        if (!TextUtils.isEmpty(requestsToPull)) {
            if (SDK_INT >= Build.VERSION_CODES.N) {
                fpsSettingsSubTitle.text = Html.fromHtml(requestsToPull, FROM_HTML_MODE_COMPACT)
            } else {
                @Suppress("DEPRECATION")
                fpsSettingsSubTitle.text = (Html.fromHtml(requestsToPull))
            }
        }
        // Maps the app bar collapse to motion progress. For example, with totalScrollRange 200 and
        // verticalOffset -50, max is 50 and progress is 0.25. At an offset of -200, progress
        // reaches 1.0.
        fpsSettingsAppBar.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            val total = appBarLayout.totalScrollRange
            val max = -verticalOffset.toFloat()
            val offset = max / total
            fpsSettingsMotionLayout.progress = offset
        }
    }

    /**
     * Returns the ViewState created in onCreateView. Before that it returns null.
     */
    override fun getViewState(): ViewStateInterface? {
        return viewState
    }


    /**
     * The lateinit views must be found before setToolbarParam runs, because it reads the subtitle,
     * app bar and motion layout. ViewState is created first so that getViewState is available from
     * this point on.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.me2me_set_default_account_fragment, container, false)
        viewState = ViewState(v, savedInstanceState, true)

        fpsSettingsBackButton = v.findViewById(R.id.fpsSettingsBackButton)
        fpsSettingsMotionLayout = v.findViewById(R.id.fpsSettingsMotionLayout)
        fpsSettingsSubTitle = v.findViewById(R.id.fpsSettingsSubTitle)
        fpsSettingsAppBar = v.findViewById(R.id.fpsSettingsAppBar)

        fpsSettingsBackButton.setOnClickListener { onBackPressed() }
        setToolbarParam()
        return v
    }

    /**
     * initUi runs here rather than in onCreateView because it relies on requireView().
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.initUi()
    }

    /**
     * Handles the "replay" button of the timeout dialog that customErrorData opens with request
     * code 1133. It shows progress and requests the form again. Returning true marks the click as
     * handled.
     */
    override fun onPositiveButtonClicked(requestCode: Int, data: Bundle?): Boolean {
        if (requestCode == ME2ME_SET_DEF_ACCOUNT_REQUEST_CODE) {
            viewState?.progressShow()
            me2MeSetDefAccountFragmentViewModel.getForm()
            return true
        }
        return false
    }

    /**
     * Cancelling that same timeout dialog leaves the screen.
     */
    override fun onCancelButtonClicked(requestCode: Int, data: Bundle?): Boolean {
        if (requestCode == ME2ME_SET_DEF_ACCOUNT_REQUEST_CODE) {
            onBackPressed()
            return true
        }
        return false
    }

    /**
     * The recycler view is set up first because the selectedBanksData observer calls showData,
     * which needs the lateinit horizontalBankLogoAdapter.
     */
    private fun initUi() {
        accountId = null

        initRecyclerView()

        // The member id is passed on only when one was supplied. Both onboarding paths later clear
        // it in the view model.
        memberId?.let { me2MeSetDefAccountFragmentViewModel.updateMemberId(it) }

        // The accounts arrive asynchronously through GetFinancesRequestListener, then
        // updateAccountsData, and are shown by the accountsData observer below.
        getFinances()

        // The control is set up as a fps me2me combobox and starts unclickable. The
        // selectedBanksData observer enables it once a bank has been chosen.
        requireView().findViewById<AccountsControl>(R.id.me2MeSetDefAccountFragmentFragmentAccount).apply {
            setFps(true)
            setFragment(this@Me2MeSetDefAccountFragment).
                    setField(Field.newCombobox("", R.string.detail_write_off,
                    AccountComboboxType.FPS_ME2ME, "", true, false))
            setCanClick(false)
        }

        // Each list is wrapped in AccountsInfo and filtered by validateAccountsInfo for FPS_ME2ME
        // before the control receives it.
        me2MeSetDefAccountFragmentViewModel.accountsData().observe(viewLifecycleOwner) { accountsList ->
            val accountsInfo = AccountsInfo(ArrayList(accountsList))
            val filteredList = AccountsListsHelper.validateAccountsInfo(accountsInfo, AccountComboboxType.FPS_ME2ME, null, false, null)
            requireView().findViewById<AccountsControl>(R.id.me2MeSetDefAccountFragmentFragmentAccount).setAccountsInfo(filteredList)
        }

        // After a choice, accountId takes the control's payProduct productId. If payProduct is
        // null, accountId keeps its earlier value.
        requireView().findViewById<AccountsControl>(R.id.me2MeSetDefAccountFragmentFragmentAccount).setCallable {
            val payProduct = requireView().findViewById<AccountsControl>(R.id.me2MeSetDefAccountFragmentFragmentAccount).payProduct
            if (payProduct != null) {
                accountId = payProduct.productId
            }
        }

        // A form with a selectedAccount fills both the control and accountId. Any non-null form
        // switches the view from progress to content, even if it has no selectedAccount.
        me2MeSetDefAccountFragmentViewModel.formData().observe(viewLifecycleOwner) { form ->
            form?.let {
                if (form.selectedAccount != null) {
                    requireView().findViewById<AccountsControl>(R.id.me2MeSetDefAccountFragmentFragmentAccount).setDefValue(form.selectedAccount)
                    accountId = form.selectedAccount
                }
                viewState?.contentShow()
            }
        }

        // Only BankSelectItem values open the onboarding dialog, and an item with an empty id is
        // skipped.
        me2MeSetDefAccountFragmentViewModel.showDialogData().observe(viewLifecycleOwner) { selectItem ->

            if (selectItem is BankSelectItem) {
                if (selectItem.id == "") return@observe

                // The button tells the view model about the bank and clears the member id. It then
                // adds the bank locally, without duplicates, before sendRequestOrShowError, so the
                // new bank's id is included in the save request.
                val onBoardingDialog = OnBoardingDialog.newInstance(selectItem, R.string.me2me_set_def_account_onboarding_description,
                        R.string.me2me_set_def_account_onboarding_button_text,
                        object : OnBoardingDialog.Callback {
                            override fun clickButton() {
                                me2MeSetDefAccountFragmentViewModel.updateSelectedBanks(selectItem)
                                me2MeSetDefAccountFragmentViewModel.clearMemberId()
                                if (!selectedBanksList.contains(selectItem)) {
                                    selectedBanksList.add(selectItem)
                                }
                                sendRequestOrShowError()
                            }
                        })

                // Cancelling also clears the member id in the view model.
                onBoardingDialog.onCanceledListener {
                    me2MeSetDefAccountFragmentViewModel.clearMemberId()
                    true
                }

                // The last entry in the manager's fragment list is taken as the fragment currently
                // on top.
                val manager: FragmentManager? = fragmentManager
                manager?.let {
                    val fragments = it.fragments
                    val fragment = fragments[fragments.size - 1]

                    // do not stack a second onboarding dialog on top of an open one
                    if (fragment !is OnBoardingDialog) {
                        onBoardingDialog.show(it, "add_me2me_bank")
                    }
                }

            }


        }

        // Each block is set only when it is non-empty. A null or empty block leaves its view as it
        // was.
        me2MeSetDefAccountFragmentViewModel.infoBlockData().observe(viewLifecycleOwner) { infoBlock ->
            infoBlock?.let {
                if (infoBlock.topInfoBlock?.isNotEmpty() == true) {
                    requireView().findViewById<HideEmptyTextView>(R.id.me2MeSetDefAccountFragmentTopInfoBlock)
                            .setHtmlText(infoBlock.topInfoBlock, null, false)
                }

                if (infoBlock.bottomInfoBlock?.isNotEmpty() == true) {
                    requireView().findViewById<HideEmptyTextView>(R.id.me2MeSetDefAccountFragmentBottomInfoBlock)
                            .setHtmlText(infoBlock.bottomInfoBlock, null, false)
                }
            }
        }


        // Like the other observers this one, and the two below, are bound to viewLifecycleOwner.
        // They are therefore removed when the view is destroyed.
        me2MeSetDefAccountFragmentViewModel.progressData().observe(viewLifecycleOwner) { show: Boolean ->
            if (show) viewState?.progressShow() else viewState?.progressHide()
        }

        // With banks selected, the account control is enabled and the list scrolls to the last
        // item; for example, three banks scroll to position 2. With no banks, the control is
        // disabled and reset, and accountId is cleared, so the empty-list request that follows
        // sends a null account.
        me2MeSetDefAccountFragmentViewModel.selectedBanksData().observe(viewLifecycleOwner) { selectedItems ->
            selectedItems?.let {
                showData(selectedItems)
                if (selectedItems.any()) {
                    requireView().findViewById<AccountsControl>(R.id.me2MeSetDefAccountFragmentFragmentAccount).setCanClick(true)
                    requireView().findViewById<RecyclerView>(R.id.me2MeSetDefAccountFragmentBanksList).scrollToPosition(selectedItems.lastIndex)
                } else {
                    requireView().findViewById<AccountsControl>(R.id.me2MeSetDefAccountFragmentFragmentAccount).setCanClick(false)
                    // убираем и сбрасываем поле выбора счета
                    requireView().findViewById<TextView>(R.id.me2MeSetDefAccountFragmentAccountError).visibility = View.GONE
                    requireView().findViewById<AccountsControl>(R.id.me2MeSetDefAccountFragmentFragmentAccount).setDefValue(getString(R.string.empty_string))
                    accountId = null
                }

                // The copy is taken after the branch above, so later changes to the local list do
                // not change the view model's list.
                selectedBanksList = ArrayList(selectedItems)
            }
        }

        // The bank list and the edit icon are shown and hidden together.
        me2MeSetDefAccountFragmentViewModel.listVisibility().observe(viewLifecycleOwner) { isVisible ->
            requireView().findViewById<View>(R.id.me2MeSetDefAccountFragmentBanksList).setVisibility(isVisible, false)
            requireView().findViewById<View>(R.id.me2MeSetDefAccountFragmentEdit).setVisibility(isVisible)
        }

        // Progress is hidden for every error. A timeout opens a retry dialog targeted at this
        // fragment with request code 1133. Any other error shows an error state with the server
        // message, or a fallback text, and no repeat button.
        me2MeSetDefAccountFragmentViewModel.customErrorData().observe(viewLifecycleOwner) { error ->
            viewState?.progressHide()

            if (error.errorCode == ErrorHandler.TIMEOUT_EXCEPTION) {
                SimpleDialogFragment.createBuilder(this@Me2MeSetDefAccountFragment)
                        .setPositiveButtonText(R.string.action_replay)
                        .setTargetFragment(this@Me2MeSetDefAccountFragment, ME2ME_SET_DEF_ACCOUNT_REQUEST_CODE)
                        .setMessage(R.string.server_error_code_1)
                        .show()
            } else {
                viewState?.setEmptyImage(R.drawable.ic_disable_alias)
                viewState?.setErrorShow(error?.message
                        ?: getString(R.string.server_error_no_code))
                viewState?.hideRepeatButton()
            }
        }

        // The edit icon, the plus icon and the logo callback all lead to the same bank search. The
        // main button runs the same check-and-send step as the onboarding button.
        requireView().findViewById<ImageView>(R.id.me2MeSetDefAccountFragmentEdit).setOnClickListener { showSelectedBankFragment() }
        requireView().findViewById<ImageView>(R.id.me2MeSetDefAccountFragmentFragmentPlus).setOnClickListener { showSelectedBankFragment() }
        requireView().findViewById<AppCompatButton>(R.id.me2MeSetDefAccountFragmentButton).setOnClickListener { sendRequestOrShowError() }

        // Asked once a screen: back from the bank search, the banks picked there stay chosen.
        if (!formRequested) {
            formRequested = true
            me2MeSetDefAccountFragmentViewModel.getForm()
        }
    }

    /**
     * Requests accounts only, with a new listener for each request, so every call triggers one
     * more accountsData update.
     */
    private fun getFinances() {
        val request = GetFinancesRequest(ProductsInfo.TypeMode.ACCOUNTS)
        request.addListener(GetFinancesRequestListener(this))

        sendRequest(request)
    }

    /**
     * If the bundle or the parcelable under this key is missing, nothing is updated.
     */
    private fun setUpdatedAccountsList(resultData: Bundle?) {
        resultData?.getParcelable<ProductsInfo>("com.ftc.faktura.extra.productResponse")?.let {
            me2MeSetDefAccountFragmentViewModel.updateAccountsData(it.accounts)
        }
    }

    /**
     * The error label is hidden first and shown again only when banks are selected but accountId
     * is null or empty; in that case no request is sent. For example, banks A and B with accountId
     * "123" send ("123", [A.id, B.id]). With no banks, the request goes out with an empty id list.
     */
    internal fun sendRequestOrShowError() {
        var showError = false

        requireView().findViewById<TextView>(R.id.me2MeSetDefAccountFragmentAccountError).visibility = View.GONE

        // banks are chosen, so an account is required
        if (selectedBanksList.isNotEmpty()) {
            if (accountId.isNullOrEmpty()) {
                showError = true
                requireView().findViewById<TextView>(R.id.me2MeSetDefAccountFragmentAccountError).visibility = View.VISIBLE
            }
        } else {
            requireView().findViewById<TextView>(R.id.me2MeSetDefAccountFragmentAccountError).visibility = View.GONE
        }

        if (!showError) {
            val request = Me2MeSetDefAccRequest(accountId, ArrayList(selectedBanksList.map { it.id }))
            request.addListener(Me2MeSetDefAccountListener(this))
            sendRequest(request)
        }

    }

    /**
     * A reversed horizontal LinearLayoutManager with stackFromEnd fills the row from the end.
     * Overriding canScrollHorizontally to false stops the user from dragging it. The adapter is
     * attached whether or not a context is present. The layout manager and the overlap decoration
     * are added only when the context is non-null.
     */
    private fun initRecyclerView() {

        horizontalBankLogoAdapter = HorizontalBankLogoAdapter(callback)

        requireView().findViewById<RecyclerView>(R.id.me2MeSetDefAccountFragmentBanksList).adapter = horizontalBankLogoAdapter

        context?.let {

            val layoutManager = object : LinearLayoutManager(it, LinearLayoutManager.HORIZONTAL, true) {
                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }
            layoutManager.stackFromEnd = true

            requireView().findViewById<RecyclerView>(R.id.me2MeSetDefAccountFragmentBanksList).layoutManager = layoutManager

            requireView().findViewById<RecyclerView>(R.id.me2MeSetDefAccountFragmentBanksList)
                    .addItemDecoration(HorizontalBankLogoAdapter.OverlapDecoration(requireContext(), R.dimen.padding_medium))
        }

    }

    /**
     * A new ArrayList is handed over, so the adapter does not share the caller's list.
     */
    private fun showData(selectedItemsData: List<SelectItem>) {
        horizontalBankLogoAdapter.items = ArrayList(selectedItemsData)
    }

    /**
     * The current local selection is passed in, so the search opens with those banks already
     * chosen.
     */
    private fun showSelectedBankFragment() {
        val bankFragment = SearchBankFragment.newInstance(true, selectedBanksList)
        innerClick(bankFragment)
    }

    /**
     * A null or empty server message is treated as success and shown as a snackbar on the
     * ViewState container; if viewState is null, nothing is shown. Any other text is shown in a
     * titled dialog.
     */
    private fun showMessage(message: String?) {
        if (message.isNullOrEmpty()) {
            viewState?.let {
                Snackbar.make(it.container, getString(R.string.me2me_success_set_default_account), Snackbar.LENGTH_LONG).show()
            }

        } else {
            SimpleDialogFragment.createBuilder(this@Me2MeSetDefAccountFragment)
                    .setTitle(R.string.ab_title)
                    .setMessage(message)
                    .show()
        }
    }

    companion object {

        private const val MEMBER_ID = "memberId"
        /**
         * Links the timeout retry dialog to onPositiveButtonClicked and onCancelButtonClicked.
         */
        const val ME2ME_SET_DEF_ACCOUNT_REQUEST_CODE = 1133

        /**
         * Stores memberId under MEMBER_ID even when it is null. The lazy memberId property reads
         * it back.
         */
        @JvmStatic
        fun newInstance(memberId: String?): Me2MeSetDefAccountFragment {
            val fragment = Me2MeSetDefAccountFragment()
            val args = Bundle()
            args.putString(MEMBER_ID, memberId)
            fragment.arguments = args
            return fragment
        }
    }
}
