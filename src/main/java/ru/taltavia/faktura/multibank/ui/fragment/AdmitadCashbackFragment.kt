/*
 * Runs the cashback screen for the selected bank: it reads that bank's cashback settings, then
 * shows an empty message, a promo page, or the user's list of receipts (cheques). It can also send
 * a QR code scanned from a receipt. initUI chooses which state to show. For registered users it
 * calls onRefresh, whose ChequesRequestListener stores chequeList and calls setData(false) to draw
 * it. The bottom button checks camera permission through PermissionUtils and opens
 * QrScannerFragment. onDecoded sends the scanned text, and NewChequeRequestListener shows a toast,
 * may flip the settings to registered, and reloads the list. admitadCashBackSettings and
 * chequeList are the state shared between the fragment and both listeners.
 */
package ru.taltavia.faktura.multibank.ui.fragment

import android.Manifest
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.AdmitadChequeListRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.AdmitadQrCodeCashBackRequest
import ru.taltavia.faktura.multibank.databinding.FragmentCashbackByCheckBinding
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.AdmitadCashBackSettings
import ru.taltavia.faktura.multibank.model.AdmitadCheque
import ru.taltavia.faktura.multibank.model.AdmitadChequeList
import ru.taltavia.faktura.multibank.ui.adapter.AdmitadChequesAdapter
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.WebViewFragment
import ru.taltavia.faktura.multibank.ui.inner.LastDividerDecoration
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.ui.view.ViewStateWithBtn
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.multibank.util.analytics.PermissionAnalyticEvent
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils
import ru.taltavia.faktura.vitabank.R

/**
 * The fragment is its own callback for the scanner, permission helper, view state button,
 * agreement checkbox, swipe refresh, product links and cheque adapter, so each of those objects
 * receives this fragment.
 */
class AdmitadCashbackFragment : DataDroidFragment(),
        QrScannerFragment.QrDecoderCallback, PermissionUtils.Host,
        ViewStateWithBtn.Host
        , View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        SwipeRefreshLayout.OnRefreshListener,
        AdmitadChequesAdapter.ClickListener {

    private lateinit var binding: FragmentCashbackByCheckBinding
    private var viewState: ViewStateWithBtn? = null

    override fun getViewState(): ViewStateInterface? = viewState

    private var admitadCashBackSettings: AdmitadCashBackSettings? = null
    private var chequeList: AdmitadChequeList? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedState: Bundle?): View {
        // The binding is inflated once and kept, so a later onCreateView returns the same root
        // view, while initUI still runs again and rebuilds viewState and the listeners.
        if (!this::binding.isInitialized) {
            binding = FragmentCashbackByCheckBinding.inflate(inflater, container, false)
        }
        initUI(savedState)
        return binding.root
    }

    private fun initUI(savedState: Bundle?) {
        binding.cashbackByCheckBackButton.setOnClickListener {
            onBackPressed()
        }

        viewState = ViewStateWithBtn(binding.root, savedState, false, R.id.btn, this)

        val admitadCashback: AdmitadCashBackSettings? = BanksHelper.getSelectedBankSettings()?.admitadCashBackSetting
        admitadCashBackSettings = admitadCashback
        // With no settings for the selected bank, only the empty message is shown and no
        // listeners, refresh or list setup are attached.
        if (admitadCashback == null) {
            viewState?.setEmptyShow(ru.taltavia.faktura.multibank.R.string.no_objects)
        } else {
            binding.productsList.setOnClickListener(this)
            binding.promoProductsList.setOnClickListener(this)
            UiUtils.settingSwipeRefreshLayout(binding.refreshLayout, this)
            binding.recycler.addItemDecoration(LastDividerDecoration(context))

            val agreement = binding.agreement
            if (!TextUtils.isEmpty(admitadCashback.urlCondition)) {
                agreement.setAgreementText(getString(ru.taltavia.faktura.multibank.R.string.cashback_confirmation_with_link, admitadCashback.urlCondition), true, true)
            }
            agreement.setListener(this)

            // On a restored view the checked state is applied directly to the button, so
            // btn.isEnabled matches the checkbox.
            if (savedState == null) {
                agreement.isChecked = true
            } else {
                onCheckedChanged(null, agreement.isChecked)
            }

            // Unregistered users get the promo page with the agreement and no network call;
            // registered users see the progress state while the cheque list loads.
            if (admitadCashback.isNotRegistered) {
                setData(true)
            } else {
                viewState?.setProgressShow()
                onRefresh()
            }
        }
    }

    override fun setTitle() {
        setTitle(ru.taltavia.faktura.multibank.R.string.cashback)
    }

    // The checkbox gates the scan button; buttonView is null when initUI calls this directly.
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        binding.btn.isEnabled = isChecked
    }

    // Cases: isNotRegistered true shows the promo with the agreement; false with a null or empty
    // list shows the promo without the agreement; false with at least one cheque shows the list
    // and bonus text. Every case then shows the content and the button.
    private fun setData(isNotRegistered: Boolean) {
        val cheques = chequeList?.cheques

        // The promo page stays visible until a registered user has at least one cheque
        if (isNotRegistered || cheques.isNullOrEmpty()) {
            binding.promoPageScroll.visibility = View.VISIBLE
            binding.refreshLayout.visibility = View.GONE
            binding.cashbackByCheckProductBlock.visibility = View.GONE

            val agreement = binding.agreement
            agreement.visibility = if (isNotRegistered) View.VISIBLE else View.GONE
        } else {
            binding.promoPageScroll.visibility = View.GONE
            binding.refreshLayout.visibility = View.VISIBLE
            binding.cashbackByCheckProductBlock.visibility = View.VISIBLE

            // chequeList is non-null here because the else branch needs a non-empty cheques list.
            chequeList?.let {
                binding.recycler.adapter = AdmitadChequesAdapter(this, it.cheques)
                binding.helperText.setText(it.accruedBonusText)
            }
        }

        viewState?.setContentShow()
        viewState?.setBtnShow()
    }


    // Called from swipe-to-refresh, from initUI for registered users, and after a QR code is
    // accepted; each call builds a new request with a new listener.
    override fun onRefresh() {
        sendRequest(AdmitadChequeListRequest()
                .addListener(ChequesRequestListener(this, binding.refreshLayout)), false)
    }

    // Both product-list views share this handler, which opens urlOffer in a web view; nothing
    // happens while the settings are null.
    override fun onClick(v: View) {
        admitadCashBackSettings?.let {
            innerClick(WebViewFragment.newInstance(it.urlOffer, ru.taltavia.faktura.multibank.R.string.cashback_stock_list, true))
        }
    }

    // Passes the refresh layout to the base listener and, on success, renders the fetched list as
    // a registered user.
    private class ChequesRequestListener(fragment: AdmitadCashbackFragment,
                                         refreshLayout: SwipeRefreshLayout) :
            InsteadOfContentRequestListener<AdmitadCashbackFragment>(fragment, refreshLayout) {
        override fun setBundle(resultData: Bundle) {
            // The list is read under the key "json/admitadChequeList"; setData(false) then chooses
            // between the promo page and the list.
            fragment.chequeList = resultData.getParcelable("json/admitadChequeList")
            fragment.setData(false)
        }
    }

    // A tapped cheque from the adapter opens its own detail fragment.
    override fun onClick(cheque: AdmitadCheque) {
        innerClick(AdmitadChequeFragment.newInstance(cheque))
    }


    // The camera permission is resolved through PermissionUtils with this fragment as host, using
    // getPermission, getDeniedText and getFragment; action is the host callback that opens the
    // scanner.
    override fun onBtnClick() {
        PermissionUtils.safeCalledAction(this)
    }

    override fun action() {
        innerClick(QrScannerFragment.newInstance(this, false, analyticsFragmentName))
    }

    override fun getDeniedText(): Int = ru.taltavia.faktura.multibank.R.string.perm_qr

    override fun getPermission(): String = Manifest.permission.CAMERA

    override fun getFragment(): Fragment = this

    // The permission result is logged to analytics before PermissionUtils handles it.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        PermissionAnalyticEvent.sendPermissionEvent(permissions, grantResults, analyticsFragmentName)
        PermissionUtils.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    // An empty scan result shows a validation error and sends no request.
    override fun onDecoded(result: String) {
        if (TextUtils.isEmpty(result)) {
            showValidateError(getString(ru.taltavia.faktura.multibank.R.string.cashback_by_qr_error))
        } else {
            sendRequest(AdmitadQrCodeCashBackRequest(result)
                    .addListener(NewChequeRequestListener(this)))
        }
    }

    private class NewChequeRequestListener(fragment: AdmitadCashbackFragment) :
            OverContentRequestListener<AdmitadCashbackFragment>(fragment) {
        override fun setBundle(resultData: Bundle) {
            // When the server returns no message, a localized success string is shown instead.
            val string = resultData.getString("json/admitadQrCodeCashBack")
            val message = if (TextUtils.isEmpty(string))
                getStringFromRemote(ru.taltavia.faktura.multibank.R.string.cashback_by_qr_success)
            else
                string
            UiUtils.showCenterToast(fragment.context, message)

            val adminAdmitadCashback = fragment.admitadCashBackSettings
            // A first accepted cheque marks the settings as registered and shows full-screen
            // progress. Otherwise only the swipe spinner runs, since the list is already on
            // screen. Either way onRefresh reloads the list, and setData(false) then shows it.
            if (adminAdmitadCashback?.isNotRegistered == true) {
                fragment.admitadCashBackSettings?.setRegistered()
                fragment.viewState?.setProgressShow()
            } else {
                fragment.binding.refreshLayout.isRefreshing = true
            }

            fragment.onRefresh()
        }
    }

    // chequeList is written into the saved state under the CHEQUES key.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(CHEQUES, chequeList)
    }

    companion object {
        private const val CHEQUES = "ad_cq"
    }
}
