/*
 * Supplies ViewPager2 pages for a card's loyalty screen. Position 0 is always the bonuses
 * fragment, and every other position is a history page. The page count comes from listSize rather
 * than from the fragments.
 */
package ru.taltavia.faktura.multibank.ui.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.ui.fragment.BonusOperationsFragment
import ru.taltavia.faktura.multibank.ui.fragment.PfmProductOperationsFragment
import ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment.LoyaltyBonusesFragment
import ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment.LoyaltyViewModel

class ViewPagerLoyaltyAdapter(
        val account: Account?,
        private var card: Card,
        private val viewModel: LoyaltyViewModel,
        fragment: Fragment,
        private val listSize: Int,
) : FragmentStateAdapter(fragment) {

    override fun getItemCount() = listSize

    override fun createFragment(position: Int): Fragment {
        return if (position == 0) {
            LoyaltyBonusesFragment.newInstance(card, viewModel)
        } else {
            // A card with a loyaltyId gets the bonus operations list for that id. A card without
            // one falls back to the card history for account and card; with listSize 2, position 1
            // is one of these two.
            card.loyaltyId?.let {
                BonusOperationsFragment.newInstance(it)
            } ?: PfmProductOperationsFragment.newInstanceForCardHistory(account, card)
        }
    }
}
