/*
 * Shows the accounts paired with pay products for sbpay in a list, and lets the user delete one.
 * onCreateView builds the binding and ViewState. onViewCreated asks the settings view model for
 * finances, then initUi subscribes to both view models and requests the form. The ProductsInfo
 * accounts from the finance bundle go into the Koin view model, whose listData decides between the
 * list block and the empty block. A delete from the adapter sends a DeleteSbpayAccountRequest; its
 * listener shows a snackbar and reloads the form.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.sbpay_account_management_fragment

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import org.koin.android.ext.android.inject as koinInject // Hilt_ bases have their own inject()
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.DeleteSbpayAccountRequest
import ru.taltavia.faktura.multibank.databinding.FpsSbpayAccountManagementFragmentBinding
import ru.taltavia.faktura.multibank.ext.setVisibility
import ru.taltavia.faktura.multibank.model.PayProduct
import ru.taltavia.faktura.multibank.model.ProductsInfo
import ru.taltavia.faktura.multibank.model.RegisteredAccount
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SbpSettingsViewModel
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.network.request.Request

@AndroidEntryPoint(DataDroidFragment::class)
class FpsSbpayAccountManagementFragment : Hilt_FpsSbpayAccountManagementFragment() {
	/**
	 * Kept for the fragment's lifetime; onCreateView inflates only when it is null, so a recreated
	 * view reuses the same binding.
	 */
	private var binding: FpsSbpayAccountManagementFragmentBinding? = null
	private lateinit var sbpayAccountAdapter: SbpayAccountAdapter
	private var viewState: ViewState? = null
	private val settingsViewModel: SbpSettingsViewModel by viewModels()
	/**
	 * Obtained through Koin rather than viewModels(), so onDestroy notifies it explicitly.
	 */
	private val fpsSbpayAccountManagementFragmentViewModel: IFpsSbpayAccountManagementFragmentViewModel by koinInject()

	/**
	 * Adapter hook for deletion; the request's outcome comes back through
	 * DeleteSbpayAccountRequestListener, which holds this fragment.
	 */
	private val callback = object : SbpayAccountAdapter.Callback {
		override fun deleteAccount(id: Long) {
			val request = DeleteSbpayAccountRequest(id)
			request.addListener(DeleteSbpayAccountRequestListener(this@FpsSbpayAccountManagementFragment))
			sendRequest(request)
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		fpsSbpayAccountManagementFragmentViewModel.onDestroy()
	}

	override fun getViewState(): ViewStateInterface? {
		return viewState
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		if (binding == null) {
			binding = FpsSbpayAccountManagementFragmentBinding.inflate(inflater,container,false)
		}
		binding!!.fpsSettingsBackButton.setOnClickListener { onBackPressed() }
		setToolbarParam()
		// Rebuilt on every view creation from the saved state; getViewState returns null until the
		// first onCreateView.
		viewState = ViewState(binding!!.root, savedInstanceState, true)
		return binding!!.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		settingsViewModel.getFinances()
		initUi()
	}

	override fun onPositiveButtonClicked(requestCode: Int, data: Bundle?): Boolean {
		// Positive button of the timeout dialog, which targets this code: show progress and
		// request the form again.
		if (requestCode == FPS_SBPAY_REQUEST_CODE) {
			viewState?.progressShow()
			fpsSbpayAccountManagementFragmentViewModel.getForm()
			return true
		}
		return false
	}

	private fun setToolbarParam() {
		val title = getStringFromRemote(R.string.sbpay)

		// An empty remote title leaves the subtitle as laid out; otherwise it is rendered as HTML,
		// in compact mode on API 24 and above.
		if (!TextUtils.isEmpty(title)) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				binding!!.fpsSettingsSubTitle.text = Html.fromHtml(
					title,
					Html.FROM_HTML_MODE_COMPACT
				)
			} else {
				binding!!.fpsSettingsSubTitle.text = Html.fromHtml(title)
			}
		}

		val offsetChangedListener =
			AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
				val verticalProgressOffset: Float =
					(-verticalOffset).toFloat() / appBarLayout.totalScrollRange
				binding!!.fpsSettingsMotionLayout.progress = verticalProgressOffset
			}
		binding!!.fpsSettingsAppBar.addOnOffsetChangedListener(offsetChangedListener)
	}

	override fun onCancelButtonClicked(requestCode: Int, data: Bundle?): Boolean {
		// Codes -300 and 17, like FPS_SBPAY_REQUEST_CODE, leave the screen; other codes return
		// false so the dialog's caller handles them.
		return when (requestCode) {
			-300, 17 -> {
				onBackPressed()
				true
			}
			FPS_SBPAY_REQUEST_CODE -> {
				onBackPressed()
				true
			}
			else -> false
		}
	}

	private fun initUi() {
		fpsSbpayAccountManagementFragmentViewModel.listData().observe(viewLifecycleOwner) {
			// Null emissions are ignored and leave the blocks as they were; an empty list logs an
			// event and shows the empty block.
			if (it != null) {
				if (it.isNotEmpty()) {
					showData(it)
					binding!!.noFpsSbpayAccountManagementBlock.setVisibility(false)
					binding!!.sbpayAccountManagementBlock.setVisibility(true)
				} else {
					Analytics.logEvent("FpsSbpayAccManageFr_empty_accounts")
					binding!!.noFpsSbpayAccountManagementBlock.setVisibility(true)
					binding!!.sbpayAccountManagementBlock.setVisibility(false)
				}
			}
		}

		// Both view models drive the same ViewState progress, so whichever emits last decides
		// whether it is shown.
		settingsViewModel.getStatusLiveData().observe(viewLifecycleOwner) { loadState ->
			if (loadState is SbpSettingsViewModel.LoadState.Progress) {
				viewState?.progressShow()
			} else {
				viewState?.progressHide()
			}
		}

		settingsViewModel.getFinanceLiveData().observe(viewLifecycleOwner) {
			setUpdatedAccountsList(it)
		}

		fpsSbpayAccountManagementFragmentViewModel.progressData().observe(viewLifecycleOwner) {
			if (it) {
				viewState?.progressShow()
			} else {
				viewState?.progressHide()
			}
		}

		fpsSbpayAccountManagementFragmentViewModel.customErrorData().observe(viewLifecycleOwner) {
			viewState?.progressHide()
			// A timeout offers a retry dialog routed back to onPositiveButtonClicked; any other
			// error replaces content with an empty state, using the error message or a remote
			// fallback, without a repeat button.
			if (it.errorCode == ErrorHandler.TIMEOUT_EXCEPTION) {
				SimpleDialogFragment.createBuilder(this)
					.setPositiveButtonText(R.string.action_replay)
					.setTargetFragment(this, FPS_SBPAY_REQUEST_CODE)
					.setMessage(R.string.server_error_code_1)
					.show()
			} else {
				viewState?.setEmptyImage(R.drawable.ic_disable_alias)
				viewState?.hideRepeatButton()
				viewState?.setEmptyShow(it.message ?: getStringFromRemote(R.string.server_error_no_code))
			}
		}

		// The adapter is created before getForm, so showData, reached through listData, finds the
		// lateinit adapter set.
		initRecyclerView()
		fpsSbpayAccountManagementFragmentViewModel.getForm()
	}

	private fun setUpdatedAccountsList(resultData: Bundle?) {
		// With no bundle or no ProductsInfo under this key, the account data is left unchanged.
		val productResponse =
			resultData?.getParcelable<ProductsInfo>("com.ftc.faktura.extra.productResponse")
		if (productResponse != null) {
			fpsSbpayAccountManagementFragmentViewModel.updateAccountsData(productResponse.accounts)
		}
	}

	private fun initRecyclerView() {
		sbpayAccountAdapter = SbpayAccountAdapter(callback)
		binding!!.sbpayAccountsList.adapter = sbpayAccountAdapter
		context?.let {
			binding!!.sbpayAccountsList.layoutManager = LinearLayoutManager(it)
		}
	}

	private fun showData(payProductData: List<Pair<PayProduct, RegisteredAccount>>) {
		val prefs = FakturaApp.getPrefs()
		// Each account id string is a preference flag. The first sighting of any id sets its flag,
		// but only one event is logged per call; e.g. new ids 5 and 7 write two flags and log one
		// event.
		var firstBind = false
		for (pair in payProductData) {
			if (!prefs.getBoolean(pair.second.id.toString(), false)) {
				prefs.edit().putBoolean(pair.second.id.toString(), true).apply()
				firstBind = true
			}
		}

		if (firstBind) {
			Analytics.logEvent("sbpay_added_to_new_account")
		}

		// Gives the adapter its own copy of the list.
		sbpayAccountAdapter.items = ArrayList(payProductData)
	}

	fun showMessage(message: String?) {
		// A null or empty server message falls back to the remote success text.
		Snackbar.make(
			binding!!.root, if (message.isNullOrEmpty()) getStringFromRemote(
				R.string.sbpay_success_delete_account
			) else message, Snackbar.LENGTH_LONG
		)
			.show()
	}

	fun getForm() {
		fpsSbpayAccountManagementFragmentViewModel.getForm()
	}

	companion object {
		const val FPS_SBPAY_REQUEST_CODE = 1122
	}

	private class DeleteSbpayAccountRequestListener(fragment: FpsSbpayAccountManagementFragment) :
		OverContentRequestListener<FpsSbpayAccountManagementFragment>(fragment) {
		public override fun setBundle(resultData: Bundle) {
			// On success, shows the server's message and reloads the form so the deleted account
			// drops out of the list.
			val message = resultData.getString("json/sbpayDeleteAcc")
			fragment.showMessage(message)
			fragment.getForm()
		}

		override fun onRequestCustomError(request: Request, ex: CustomRequestException) {
			// Only requests still tracked are handled, and each is removed first, so a repeated
			// notification for the same request is ignored.
			if (requestList.contains(request)) {
				requestList.remove(request)
				// Progress stays visible when the error asks for the request to be repeated.
				if (viewState != null && ex.errorCode != ErrorHandler.NEED_REPEAT_TRANSFER_REQUEST) viewState!!.progressHide()
				fragment.showCustomErrorDialog(ex, request, type)
			}
		}
	}
}
