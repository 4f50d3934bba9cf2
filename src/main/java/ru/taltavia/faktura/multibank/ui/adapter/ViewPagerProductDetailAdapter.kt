/*
 * Supplies the pages and tab titles of a product detail screen, with one page per entry in
 * listTitle. With two titles the pages are actions and settings; otherwise they are actions, a
 * history page and settings. Pages that can take a listener get one that forwards the clicked id
 * to ActionListener.clickAction.
 */
package ru.taltavia.faktura.multibank.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.model.DepositContractAccount
import ru.taltavia.faktura.multibank.ui.fragment.PfmProductOperationsFragment
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductActionsFragment
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductPage
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductSettingsFragment

class ViewPagerProductDetailAdapter(
        private val listTitle: Array<String>,
        fm: FragmentManager,
        val account: Account?,
        private val listener: ActionListener,
        private var deposit: DepositContractAccount? = null,
        private var card: Card? = null,
) : FragmentStatePagerAdapter(fm) {

    companion object {
        /**
         * This title count stands for a layout with no history tab.
         */
        private const val ITEM_WITHOUT_HISTORY = 2
    }

    override fun getPageTitle(position: Int) = listTitle[position]

    override fun getItem(position: Int): Fragment {

        // In this branch getItem returns straight from `return page.also`, so the ProductPage
        // check below is never reached, and the listener is set here instead.
        val fragment = if (listTitle.size == ITEM_WITHOUT_HISTORY) {
            val page = if (position == 0) {
                ProductActionsFragment()
            } else {
                ProductSettingsFragment()
            }

            return page.also {
                it.listener = { id -> listener.clickAction(id) }
            }
        } else {
            // With three titles, position 0 gives actions, 1 gives history and 2 gives settings;
            // any position from 2 up gives settings.
            when (position) {
                0 -> ProductActionsFragment()
                1 -> {
                    // A deposit takes precedence over the card. Its account is passed only when
                    // isCanDoStatement is true, otherwise null. With no deposit, the card history
                    // is built from the adapter's account and card.
                    deposit?.let {
                        val account: Account? = if (it.isCanDoStatement)
                            it.account else null
                        PfmProductOperationsFragment.newInstance(account)
                    } ?: PfmProductOperationsFragment.newInstanceForCardHistory(account, card)
                }
                else -> ProductSettingsFragment()
            }
        }

        // Only pages that implement ProductPage get the click forwarding.
        if (fragment is ProductPage) {
            fragment.listener = { id -> listener.clickAction(id) }
        }
        return fragment
    }

    override fun getCount() = listTitle.size
}
