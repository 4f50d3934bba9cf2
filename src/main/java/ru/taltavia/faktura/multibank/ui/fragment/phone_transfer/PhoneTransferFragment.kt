/*
 * Builds a short menu of phone transfer routes from the selected bank's settings, shows it in a
 * recycler list, and opens the matching transfer screen when an entry is picked. The two codes in
 * the companion object tag each entry so the click handler can tell the routes apart.
 */
package ru.taltavia.faktura.multibank.ui.fragment.phone_transfer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentRecyclerBinding
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.SimpleImgAndTextRecourseModel
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment
import ru.taltavia.faktura.multibank.ui.fragment.TransferByPhoneFragment
import ru.taltavia.faktura.multibank.ui.fragment.fps_fragment.FpsFragment
import ru.taltavia.faktura.multibank.ui.fragment.profile_fragment.ProfileAdapter

/**
 * Transfer by phone number: to a client of this bank, or through SBP to another bank, as the
 * selected bank allows.
 */
class PhoneTransferFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentRecyclerBinding.inflate(inflater, container, false)
        val settings = BanksHelper.getSelectedBankSettings()
        val items = ArrayList<SimpleImgAndTextRecourseModel>()
        // Either flag is enough for the own-bank entry. When the settings are null every == true
        // test fails, so the list stays empty and no route is offered.
        if (settings?.isShowTransfersByPhone == true || settings?.isGetVisaAlias == true) {
            items.add(SimpleImgAndTextRecourseModel(R.drawable.ic_phone_number, R.string.by_phone_number, OWN_BANK))
        }
        if (settings?.isTransferFpsEnabled == true) {
            items.add(SimpleImgAndTextRecourseModel(R.drawable.ic_sbp, R.string.by_fps_other_bank, OTHER_BANK))
        }
        binding.content.layoutManager = LinearLayoutManager(context)
        binding.content.adapter = ProfileAdapter(items, true) {
            // Any code other than OWN_BANK opens the SBP screen, so an OTHER_BANK entry goes
            // there.
            innerClick(if (it == OWN_BANK) TransferByPhoneFragment() else FpsFragment.newInstance(false))
        }
        return binding.root
    }

    override fun setTitle() {
        setTitle(R.string.by_phone_number)
    }

    companion object {
        /**
         * Private tags carried by each item; only the fact that they differ matters to the click
         * handler.
         */
        private const val OWN_BANK = 1
        private const val OTHER_BANK = 2

        @JvmStatic
        fun newInstance() = PhoneTransferFragment()
    }
}
