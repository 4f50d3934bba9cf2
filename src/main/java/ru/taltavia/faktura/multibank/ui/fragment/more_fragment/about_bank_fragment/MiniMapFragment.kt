/*
 * Shows a compact map of a bank's addresses by reusing AddressesMapFragment with its own layout
 * and the full-screen flag set. When newInstance supplied a BIC, the bank comes from the
 * arguments; otherwise the parent's choice applies.
 */
package ru.taltavia.faktura.multibank.ui.fragment.more_fragment.about_bank_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.map.AddressesMapFragment
import ru.taltavia.faktura.multibank.model.MapBankInfo

class MiniMapFragment : AddressesMapFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Set before calling super so the flag is already in place while the parent builds the
        // view.
        isFullScreen = true

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun getMapBankInfo(): MapBankInfo {
        // A bank passed in the arguments takes precedence over the default one
        if (arguments != null) {
            val args = arguments
            // The BIC key alone decides. A missing bank name is passed on as null.
            if (args!!.containsKey(BIC_KEY)) {
                return BanksHelper.getLastSelectedBank(arguments?.getString(BANK_NAME_KEY), arguments?.getString(BIC_KEY))
            }
        }
        return super.getMapBankInfo()
    }

    override fun getLayout(): Int {
        return R.layout.sliding_map_mini
    }

    companion object {
        const val BANK_NAME_KEY = "bankNameKey"
        const val BIC_KEY = "bicKey"

        /**
         * Stores both values under the keys that getMapBankInfo looks up.
         */
        fun newInstance(bankName: String, bic: String): MiniMapFragment {
            val fragment = MiniMapFragment()
            val bundle = Bundle()
            bundle.putString(BANK_NAME_KEY, bankName)
            bundle.putString(BIC_KEY, bic)
            fragment.arguments = bundle
            return fragment
        }
    }
}
