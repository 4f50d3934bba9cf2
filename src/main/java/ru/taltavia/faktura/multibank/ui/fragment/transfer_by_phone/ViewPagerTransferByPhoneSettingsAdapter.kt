/*
 * Pager adapter whose page count and titles come straight from the titles list. getItem compares
 * each title with the on_card string: a match gives AliasFragment, and anything else gives
 * IntraSettingsFragment. Both branches log an analytics event.
 */
package ru.taltavia.faktura.multibank.ui.fragment.transfer_by_phone

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.ui.fragment.transfer_by_phone.alias_fragment.AliasFragment
import ru.taltavia.faktura.multibank.ui.fragment.transfer_by_phone.inta_settings_fragment.IntraSettingsFragment
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.analytics.Analytics

class ViewPagerTransferByPhoneSettingsAdapter(
    private val titles: List<String>,
    fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager) {


    override fun getCount(): Int {
        return titles.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }

    override fun getItem(position: Int): Fragment {

        // The match relies on titles having been built from the same string resource, so own_bank
        // or any other text falls through to IntraSettingsFragment.
        return if (titles[position] == FakturaApp.getContext().resources.getString(R.string.on_card)) {
            Analytics.mapLogEvent("vads", "card")
            AliasFragment()
        } else {
            Analytics.mapLogEvent("vads", "InsideBank")
            IntraSettingsFragment()
        }
    }
}
