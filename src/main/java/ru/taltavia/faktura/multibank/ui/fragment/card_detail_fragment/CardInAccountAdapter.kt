/*
 * Lists an optional account row followed by that account's cards. When account is non-null it
 * takes position 0 and card i sits at position i + 1; otherwise cards start at position 0. Card
 * rows load the card image, show the type icon, and on tap set shared-element transition names
 * before passing the card and its view–name pairs to the listener. The card that matches
 * previousPayProduct gets the same names at bind time, so a transition that targets it can find
 * its views.
 */
package ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.item_cards.view.*

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.model.PayProduct
import ru.taltavia.faktura.multibank.util.UiUtils

class CardInAccountAdapter(
        val account: Account?,
        val listCard: ArrayList<Card>,
        val listener: CardInAccountClickListener,
        val previousPayProduct: PayProduct?
) : RecyclerView.Adapter<CardInAccountAdapter.ViewHolder>() {

    private val ACCOUNT_TYPE = 1
    private val CARD_TYPE = 2
    /**
     * Number of account rows ahead of the cards, used both as a count and as the position offset.
     */
    private val ACCOUNT_NUMBER = 1

    /**
     * Any view type other than CARD_TYPE inflates the account layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = if (viewType == CARD_TYPE) {
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_cards, parent, false))
    } else {
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_account_detali, parent, false))
    }

    /**
     * Example: with an account and 3 cards, position 0 is ACCOUNT_TYPE and positions 1 to 3 are
     * CARD_TYPE; with no account, every position is CARD_TYPE.
     */
    override fun getItemViewType(position: Int): Int {
        return if (account == null || position != 0) {
            CARD_TYPE
        } else {
            ACCOUNT_TYPE
        }
    }


    /**
     * Example: 3 cards give 4 rows with an account and 3 rows without one.
     */
    override fun getItemCount(): Int {
        return if (account == null) {
            listCard.size
        } else {
            listCard.size + ACCOUNT_NUMBER
        }
    }

    /**
     * Example: with an account, position 2 maps to listCard[1]; without an account, it maps to
     * listCard[2].
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        if (account != null && position == 0) {
            holder.setAccount()
        } else if (account != null) {
            holder.setCard(listCard.get(position - ACCOUNT_NUMBER))
        } else {
            holder.setCard(listCard.get(position))
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setAccount() {
            itemView.setOnClickListener {
                // setAccount is only called for position 0 with a non-null account, so the !!
                // holds.
                listener.accountClick(account!!)
            }
        }


        fun setCard(card: Card) {

            setStartTransationName(card)

            // load card image
            UiUtils.loadCardImage(
                    card,
                    itemView.logo,
                    R.drawable.ic_stub_card
            )



                itemView.logo_card_type.setImageResource(card.type.icon)
                itemView.logo_card_type.visibility = View.VISIBLE

            itemView.setOnClickListener {

                // Names are built from the view id and the listener's postfix, for example id 123
                // with postfix "_a" gives "123_a", and they match the strings passed in the pairs
                // below.
                ViewCompat.setTransitionName(itemView.logo, "${itemView.logo.id}${listener.getTransitionNamepostfix()}")
                ViewCompat.setTransitionName(itemView.logo_card_type, "${itemView.logo_card_type.id}${listener.getTransitionNamepostfix()}")

                listener.cardClick(card, arrayListOf(
                        Pair(itemView.logo, "${itemView.logo.id}${listener.getTransitionNamepostfix()}"),
                        Pair(itemView.logo_card_type, "${itemView.logo_card_type.id}${listener.getTransitionNamepostfix()}")
                ))
            }
        }

        /**
         * Only applies when previousPayProduct is a Card whose ids equal this card's; a null or
         * non-Card previousPayProduct leaves the names untouched.
         */
        private fun setStartTransationName(card: Card) {
            if (previousPayProduct is Card && previousPayProduct.equalIds(card)) {
                ViewCompat.setTransitionName(itemView.logo, "${itemView.logo.id}${listener.getTransitionNamepostfix()}")
                ViewCompat.setTransitionName(itemView.logo_card_type, "${itemView.logo_card_type.id}${listener.getTransitionNamepostfix()}")
            }
        }

    }

    interface CardInAccountClickListener {
        /**
         * The postfix is appended to view ids to form the transition names used at bind time and
         * on click.
         */
        fun getTransitionNamepostfix(): String
        fun accountClick(account: Account)
        fun cardClick(card: Card, sharedViewsParams: ArrayList<Pair<View, String>>)
    }

}
