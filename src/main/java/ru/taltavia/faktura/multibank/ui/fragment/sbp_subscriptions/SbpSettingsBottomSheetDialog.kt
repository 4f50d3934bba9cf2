/*
 * Builds a bottom sheet with one row per SBP settings screen and, while it is open, loads the SBP
 * settings form from the server. The rows stay hidden behind the progress until the form arrives,
 * and the form is then handed to the injected settings view model. A failed load shows a toast and
 * closes the sheet, so no row can be tapped without the form.
 */
package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.JsonObject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.ItemSbpSettingsBottomSheetBinding
import ru.taltavia.faktura.multibank.databinding.SbpSettingsBottomSheetBinding
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.IFpsSettingsFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.customization_fragment.FpsCustomizationFragment
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.install_bank_fragment.FpsInstallBankFragment
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.me2me_set_default_account_fragment.Me2MeSetDefAccountFragment
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.sbpay_account_management_fragment.FpsSbpayAccountManagementFragment
import ru.taltavia.faktura.multibank.util.setVisibility

/**
 * The SBP settings the selected bank offers, one row each; a row opens its screen. The settings
 * form those screens read (the phone, the accounts SBP transfers may come to, the chosen one) is
 * loaded first, with the progress shown.
 */
class SbpSettingsBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * screen is a factory, so each click builds a new fragment instance.
     */
    private class Item(@StringRes val title: Int, val screen: () -> Fragment)

    private val settingsViewModel: IFpsSettingsFragmentViewModel by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = SbpSettingsBottomSheetBinding.inflate(inflater, container, false)
        binding.title.setText(R.string.fps_menu_title)
        binding.icon.setImageResource(R.drawable.ic_sbp)
        for (item in items()) {
            // With attachToRoot set to true, each row is added to itemsContainer in the order
            // items() gives.
            val row = ItemSbpSettingsBottomSheetBinding.inflate(inflater, binding.itemsContainer, true)
            row.title.setText(item.title)
            row.root.setOnClickListener {
                // The sheet is dismissed first; if the host is not a BaseActivity, nothing is
                // opened.
                dismiss()
                (activity as? BaseActivity)?.innerClick(item.screen(), null)
            }
        }
        loadForm(binding)
        return binding.root
    }

    private fun loadForm(binding: SbpSettingsBottomSheetBinding) {
        binding.progress.setVisibility(true)
        binding.itemsContainer.setVisibility(false)
        val params = ApiProvider.generateCommonInfo()
        params["bankId"] = BanksHelper.getSelectedBankId().toString()
        lifecycleScope.launch {
            // The request runs on the IO dispatcher. runCatching turns any failure into a result,
            // but a cancellation is rethrown, so leaving the screen ends the coroutine instead of
            // being shown as an error.
            val answer = runCatching { withContext(Dispatchers.IO) { ApiProvider.get(params).getFpsSettingsFormRequest(params) } }
                .onFailure { if (it is CancellationException) throw it }
            binding.progress.setVisibility(false)
            // A failed call, a nonzero resultCode and a missing object all give null here and take
            // the error branch.
            val form = answer.getOrNull()?.takeIf { it.resultCode == 0 }?.`object`
            if (form != null) {
                settingsViewModel.updateForm(form.string("phone"), form.string("defaultAccount"),
                    form.getAsJsonArray("accounts")?.map { it.asString } ?: emptyList())
                binding.itemsContainer.setVisibility(true)
            } else {
                // The server's message is shown when there was an answer; a thrown failure falls
                // back to the generic error text.
                val message = answer.getOrNull()?.message
                Toast.makeText(requireContext(), message ?: getString(R.string.server_error_no_code), Toast.LENGTH_LONG).show()
                dismiss()
            }
        }
    }

    /**
     * Missing keys and JSON nulls both give null, since asString on a JSON null would throw.
     */
    private fun JsonObject.string(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString

    private fun items(): List<Item> {
        val settings = BanksHelper.getSelectedBankSettings()
        // listOfNotNull drops the rows the bank settings turn off, and a null settings object
        // hides both optional rows; with only me2me enabled, for example, the sheet shows four
        // rows.
        return listOfNotNull(
            Item(R.string.fps_account) { FpsCustomizationFragment() },
            Item(R.string.sbp_default_bank) { FpsInstallBankFragment() },
            if (settings?.isMe2meSetDefAccEnabled == true) Item(R.string.sbp_me2me_account) { Me2MeSetDefAccountFragment() } else null,
            if (settings?.isSbpayRegistrationEnabled == true) Item(R.string.sbpay_account_title) { FpsSbpayAccountManagementFragment() } else null,
            Item(R.string.sbp_subscriptions) { SubscriptionsListFragment() },
        )
    }
}
