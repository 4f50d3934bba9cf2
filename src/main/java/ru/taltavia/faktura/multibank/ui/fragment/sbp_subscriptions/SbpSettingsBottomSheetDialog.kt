package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.ItemSbpSettingsBottomSheetBinding
import ru.taltavia.faktura.multibank.databinding.SbpSettingsBottomSheetBinding
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.customization_fragment.FpsCustomizationFragment
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.install_bank_fragment.FpsInstallBankFragment
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.me2me_set_default_account_fragment.Me2MeSetDefAccountFragment
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.sbpay_account_management_fragment.FpsSbpayAccountManagementFragment
import ru.taltavia.faktura.multibank.util.setVisibility

/**
 * The SBP settings the selected bank offers, one row each; a row opens its screen.
 */
class SbpSettingsBottomSheetDialog : BottomSheetDialogFragment() {

    private class Item(@StringRes val title: Int, val screen: () -> Fragment)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = SbpSettingsBottomSheetBinding.inflate(inflater, container, false)
        binding.title.setText(R.string.fps_menu_title)
        binding.icon.setImageResource(R.drawable.ic_sbp)
        binding.progress.setVisibility(false)
        for (item in items()) {
            val row = ItemSbpSettingsBottomSheetBinding.inflate(inflater, binding.itemsContainer, true)
            row.title.setText(item.title)
            row.root.setOnClickListener {
                dismiss()
                (activity as? BaseActivity)?.innerClick(item.screen(), null)
            }
        }
        return binding.root
    }

    private fun items(): List<Item> {
        val settings = BanksHelper.getSelectedBankSettings()
        return listOfNotNull(
            Item(R.string.fps_account) { FpsCustomizationFragment() },
            Item(R.string.sbp_default_bank) { FpsInstallBankFragment() },
            if (settings?.isMe2meSetDefAccEnabled == true) Item(R.string.sbp_me2me_account) { Me2MeSetDefAccountFragment() } else null,
            if (settings?.isSbpayRegistrationEnabled == true) Item(R.string.sbpay_account_title) { FpsSbpayAccountManagementFragment() } else null,
            Item(R.string.sbp_subscriptions) { SubscriptionsListFragment() },
        )
    }
}
