/*
 * Lets the user pick one account in a combobox and submit it as the default account for fast
 * payments. Account data comes from SbpSettingsViewModel.getFinances; its bundle is unpacked and
 * passed to fpsCustomizationViewModel, which returns the filtered product list and the default
 * account as LiveData for the combobox to observe. Choosing a product stores its id in cardAux and
 * enables the button. Pressing the button sends FpsSetDefAccRequest, and FpsSetRequestListener
 * passes the reply to showMessage. onCreateView must run before onViewCreated, because every later
 * step dereferences binding with !!.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.customization_fragment

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar

import dagger.hilt.android.AndroidEntryPoint

import org.koin.android.ext.android.inject as koinInject // Hilt_ bases have their own inject()

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.FpsSetDefAccRequest
import ru.taltavia.faktura.multibank.databinding.FpsCustomizationFragmentBinding
import ru.taltavia.faktura.multibank.model.ProductsInfo
import ru.taltavia.faktura.multibank.model.forms.AccountComboboxType
import ru.taltavia.faktura.multibank.model.forms.Field
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SbpSettingsViewModel
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.getStringFromRemote

@AndroidEntryPoint(DataDroidFragment::class)
class FpsCustomizationFragment : Hilt_FpsCustomizationFragment() {
    private var binding: FpsCustomizationFragmentBinding? = null
    private val fpsCustomizationViewModel: IFpsCustomizationFragmentViewModel by koinInject()
    private val viewModel: SbpSettingsViewModel by viewModels()
    /**
     * Holds the productId of the last chosen product and is sent as is when the button is pressed;
     * it stays empty until the combobox callback sets it.
     */
    private var cardAux = ""
    private var viewState: ViewState? = null
    override fun getViewState(): ViewStateInterface? {
        return viewState
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is inflated only once and is reused if the view is created again, so the
        // listeners below are attached again to the same views.
        if (binding == null) {
            binding = FpsCustomizationFragmentBinding.inflate(inflater, container, false)
        }
        binding!!.fpsSettingsBackButton.setOnClickListener { onBackPressed() }
        setToolbarParam()
        // Must be created before initUi, because the product-list observer calls setContentShow on
        // it.
        viewState = ViewState(binding!!.root, savedInstanceState, true)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
        viewModel.getFinances()

    }

    private fun setToolbarParam() {
        // The subtitle is replaced only when the remote string is non-empty; otherwise the text
        // from the layout stays.
        val stringFromRemote = getStringFromRemote(R.string.fps_account)
        val isNotEmpty = !TextUtils.isEmpty(stringFromRemote)
        if (isNotEmpty) {
            // API 24 and above use the overload that takes a mode flag; older versions only have
            // the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                binding!!.fpsSettingsSubTitle.text = Html.fromHtml(
                    stringFromRemote,
                    Html.FROM_HTML_MODE_COMPACT
                )
            } else {
                binding!!.fpsSettingsSubTitle.text = Html.fromHtml(stringFromRemote)
            }
        }
        val onOffsetChangedListener =
            AppBarLayout.OnOffsetChangedListener { appBarLayout: AppBarLayout, verticalOffset: Int ->
                val progress = -verticalOffset / appBarLayout.totalScrollRange.toFloat()
                binding!!.fpsSettingsMotionLayout.progress = progress
            }
        binding!!.fpsSettingsAppBar.addOnOffsetChangedListener(onOffsetChangedListener)
    }

    private fun initUi() {
        val activity = activity
        if (activity != null) {
            val fragment =
                activity.supportFragmentManager
                    .findFragmentByTag("FpsSettingsFragment") as DataDroidFragment?
        }
        val fpsCustomizationAccount = binding!!.fpsCustomizationAccount
        fpsCustomizationAccount.setFps(true)
        fpsCustomizationAccount.setFragment(this as DataDroidFragment)
            .setField(
                Field.newCombobox(
                    "", R.string.payment_to, AccountComboboxType.OWN_ACC_WRITE_ON, "", true
                )
            )
        // Each finances result is unpacked in setUpdatedAccountsList and pushed into the account
        // list the product stream is built from.
        viewModel.financeLiveData.observe(viewLifecycleOwner) { resultData -> setUpdatedAccountsList(resultData) }
        fpsCustomizationViewModel.fpsProductListData().observe(viewLifecycleOwner) { list ->
            viewState?.setContentShow()
            // An empty product list leaves the combobox unclickable, so no selection can enable
            // the button.
            fpsCustomizationAccount.setCanClick(!list.products.isEmpty())
            fpsCustomizationAccount.setAccountsInfo(list)
        }
        fpsCustomizationViewModel.fpsDefaultAccountData().observe(viewLifecycleOwner) { s -> fpsCustomizationAccount.setDefValue(s) }
        val fpsCustomizationButton = binding!!.fpsCustomizationButton
        // Runs when the combobox reports a selection; a null product leaves both cardAux and the
        // button unchanged.
        fpsCustomizationAccount.setCallable {
            val payProduct = fpsCustomizationAccount.getPayProduct()
            if (payProduct != null) {
                cardAux = payProduct.productId
                fpsCustomizationButton.isEnabled = true
            }
        }
        fpsCustomizationButton.setOnClickListener {
            val request = FpsSetDefAccRequest(cardAux)
            request.addListener(FpsSetRequestListener(this))
            sendRequest(request)
        }
    }

    private class FpsSetRequestListener(fragment: FpsCustomizationFragment) :
        OverContentRequestListener<FpsCustomizationFragment>(fragment) {
        override fun setBundle(resultData: Bundle) {
            // Reads the reply text under this key; showMessage treats a null or empty value as
            // success.
            val string = resultData.getString("json/fpsSetDefAcc")
            val fpsCustomizationFragment = fragment as FpsCustomizationFragment
            fpsCustomizationFragment.showMessage(string)
        }

    }

    private fun showMessage(string: String?) {
        // Success shows a long snackbar, and any non-empty text is shown to the user as-is in a
        // dialog.
        if (string.isNullOrEmpty()) {
            Snackbar.make(
                binding!!.root,
                getString(R.string.fps_success_set_default_account),
                Snackbar.LENGTH_LONG
            ).show()
        } else {
            SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.ab_title)
                .setMessage(string)
                .show()
        }
    }

    private fun setUpdatedAccountsList(resultData: Bundle?) {
        // A null bundle or a missing parcelable leaves the account list unchanged.
        val productsInfo = resultData?.getParcelable<ProductsInfo>("com.ftc.faktura.extra.productResponse")
        if (productsInfo != null) {
            fpsCustomizationViewModel.updateAccountsData(productsInfo.accounts)
        }
    }
}
