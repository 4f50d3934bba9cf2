/*
 * Feeds the More pager. Page count and tab labels come from the titles list, held by reference.
 * Position 0 yields the about-bank page and any other position yields partners, so the first title
 * must belong to the about-bank page.
 */
package ru.taltavia.faktura.multibank.ui.fragment.more_fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.about_bank_fragment.AboutBankFragment
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.partners_fragment.PartnersFragment

class ViewPagerMoreAdapter(private val titles: List<String>, fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        return if (position == 0)
            AboutBankFragment()
        else
            PartnersFragment()
    }

    /**
     * Reads the list size live, so titles appended after construction count once the owner calls
     * notifyDataSetChanged.
     */
    override fun getCount(): Int {
        return titles.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }
}
