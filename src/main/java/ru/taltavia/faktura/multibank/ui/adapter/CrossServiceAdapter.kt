/*
 * Shows a list of cross services with a name, a description that can carry a tappable details
 * link, an underlined offer link, a selection toggle, card digits, term, amount and licence. Rows
 * are kept sorted by switchMinSum, and selection lives in each item's isSelected flag. A user tap
 * on a toggle clears every flag and sets isUserTouchControl. From then on getSelectedPosition does
 * no auto-selection until setNewItems resets the flag. mRecyclerView is assigned on attach, and it
 * must be set before any toggle callback runs, because the callback reads it.
 */
package ru.taltavia.faktura.multibank.ui.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.item_cross_service.view.*
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.CardType
import ru.taltavia.faktura.multibank.model.CrossService
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment
import ru.taltavia.faktura.multibank.util.ActionUtils
import ru.taltavia.faktura.multibank.util.NumberUtils

class CrossServiceAdapter(private val baseFragment: BaseFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<CrossService>()

    /**
     * Assigning a sum only redraws the rows. The sum affects selection only when
     * getSelectedPosition is called later.
     */
    var sum: Double? = 0.0
        set(sum) {
            field = sum
            notifyDataSetChanged()
        }

    private lateinit var mRecyclerView: RecyclerView
    /**
     * Becomes true after the user presses a toggle, and only setNewItems sets it back to false.
     */
    private var isUserTouchControl = false

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    fun setNewItems(newList: ArrayList<CrossService>) {
        items.clear()

        isUserTouchControl = false

        // Kotlin's sortedBy puts null thresholds first, then the rest in ascending order. Because
        // of this, firstOrNull in getSelectedPosition finds the lowest threshold the sum reaches.
        items.addAll(newList.sortedBy { it.switchMinSum })

        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_cross_service, parent, false)
        return CrossServiceHolder(v)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val v = holder.itemView

        val description: String = item.description
        val detailsLink: String = item.detailsLink

        v.crossServicesName.text = item.name

        if (!TextUtils.isEmpty(detailsLink)) {
            val spannableDetails = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    ActionUtils.actionView(baseFragment.activity, item.detailsLink)
                }
            }
            val resultString = "$description $detailsLink"
            val spannable = SpannableString(resultString)
            // The search starts at description.length, so a copy of the link text inside the
            // description is skipped. For example, "See url" gives a span from 4 to 7.
            spannable.setSpan(spannableDetails, resultString.indexOf(detailsLink, description.length), resultString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            v.crossServicesDescription.movementMethod = LinkMovementMethod.getInstance()
            v.crossServicesDescription.text = spannable
        } else {
            v.crossServicesDescription.text = description
        }

        val offerLinkText = SpannableString(item.offerLink)
        offerLinkText.setSpan(UnderlineSpan(), 0, offerLinkText.length, 0)
        v.crossServiceOfferLink.text = offerLinkText

        v.crossServiceOfferLink.setOnClickListener {
            ActionUtils.actionView(baseFragment.activity, item.offerFile)
        }

        v.crossServiceToggle.tag = position
        // The new listener is set before isChecked below. A recycled view's old listener would
        // otherwise write the previous item's flag when the state changes.
        v.crossServiceToggle.setOnCheckedChangeListener { buttonView, isChecked ->

            if (buttonView?.isPressed == true) {
                // user select item
                unCheckAllItems()
                isUserTouchControl = true
            }

            if (isChecked) {
                v.crossServicesPlace.setBackgroundResource(R.drawable.cross_service_selected_frame)
            } else {
                v.crossServicesPlace.setBackgroundResource(R.drawable.cross_service_unselected_frame)
            }

            setCrossServicesImage(v, item)

            item.isSelected = isChecked

            // During binding, layout is in progress, so the refresh is skipped. After a tap, the
            // full refresh redraws the other toggles from their cleared flags.
            if (!mRecyclerView.isComputingLayout && mRecyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                notifyDataSetChanged()
            }
        }
        v.crossServiceToggle.isChecked = item.isSelected

        setCrossServicesImage(v, item)

        setCardInfo(v, item)

        val term = item.periodToMonth
        // The term and sum are emptied when absent, so a recycled view shows no previous
        // item's text.
        if (term != null) {
            // Any fractional part of the month count is truncated.
            val n = term.toInt()
            v.crossServicesTerm.text = v.resources.getQuantityString(R.plurals.month_placeholder, n, n)
        } else {
            v.crossServicesTerm.text = ""
        }

        val sum = item.serviceAmount
        if (sum != null) {
            v.crossServicesSum.text = v.context.getString(R.string.rub_sum_placeholder, NumberUtils.formatSum(sum))
        } else {
            v.crossServicesSum.text = ""
        }

        v.crossServicesLicence.text = item.licence
    }

    private fun unCheckAllItems() {
        items.forEach { it.isSelected = false }
    }

    fun getSelectedPosition(): Int {

        // Once the user has chosen, auto-selection must not override that choice.
        if (isUserTouchControl) { // user check this himself, we call only for auto select
            return NO_ONE_SELECTED
        }

        // All flags are cleared first, so at most one item ends up selected.
        items.forEach { it.isSelected = false }

        val selectedCrossService: CrossService?

        if (sum != null && sum != 0.0) {
            // When wayPay is "Y", a missing threshold counts as 0 and always matches a positive
            // sum. For other items it counts as MAX_VALUE and effectively never matches. For
            // example, with thresholds 1000 and 3000 and a sum of 2000, the 1000 item is chosen.
            selectedCrossService = items
                    .firstOrNull { (sum ?: 0.0) >= (if (it.wayPay == "Y") it.switchMinSum ?: 0.0 else it.switchMinSum ?: Double.MAX_VALUE) }
        } else {
            // With no sum or a zero sum, only a "Y" item with no threshold or a zero threshold can
            // be chosen.
            selectedCrossService = items.firstOrNull { (it.switchMinSum == null || it.switchMinSum == 0.0) && it.wayPay == "Y" }
        }

        return selectedCrossService?.let {
            val pos = items.indexOf(it)
            items[pos].isSelected = true
            notifyDataSetChanged()
            pos
        } ?: NO_ONE_SELECTED
    }

    private fun setCardInfo(view: View, item: CrossService) {
        // With no card info, both views are hidden and the text is cleared, so a recycled row does
        // not show old digits.
        val cardInfo = item.cardInfo ?: run {
            view.crossServicesPaySystemImage.visibility = View.INVISIBLE
            view.crossServicesCard.visibility = View.INVISIBLE
            view.crossServicesCard.text = ""
            return
        }

        view.crossServicesPaySystemImage.setImageResource(cardInfo.cardType.icon)

        // DEFAULT hides the views but the digits below are still written.
        if (cardInfo.cardType == CardType.DEFAULT) {
            view.crossServicesPaySystemImage.visibility = View.INVISIBLE
            view.crossServicesCard.visibility = View.INVISIBLE
        } else {
            view.crossServicesPaySystemImage.visibility = View.VISIBLE
            view.crossServicesCard.visibility = View.VISIBLE
        }

        var last6 = cardInfo.num
        // Only the last six characters are kept, so "1234567890" becomes "567890". Shorter numbers
        // are shown whole.
        if (last6.length > LAST_PART_LENGTH) {
            val shortFrom = last6.length - LAST_PART_LENGTH
            last6 = last6.substring(shortFrom)
        }
        view.crossServicesCard.text = last6
    }

    private fun setCrossServicesImage(view: View, item: CrossService) {
        view.crossServicesImage.visibility = View.VISIBLE

        val imageUrl = item.icon.orEmpty()

        // The icon depends on substrings of the URL and on the toggle state: checked gives the
        // coloured icon, unchecked the "_off" one. The checks run in order CARD, LIFE, REALTY, so
        // a URL containing both "card" and "life" gets the umbrella. An empty or unmatched URL
        // hides the image.
        val img = when {
            imageUrl.isEmpty() -> {
                view.crossServicesImage.visibility = View.INVISIBLE
                R.drawable.ic_umbrella
            }
            view.crossServiceToggle.isChecked -> when {
                imageUrl.contains(CARD) -> R.drawable.ic_umbrella
                imageUrl.contains(LIFE) -> R.drawable.ic_health
                imageUrl.contains(REALTY) -> R.drawable.ic_safety_keyhole
                else -> {
                    view.crossServicesImage.visibility = View.INVISIBLE
                    R.drawable.ic_umbrella
                }
            }
            else -> when {
                imageUrl.contains(CARD) -> R.drawable.ic_umbrella_off
                imageUrl.contains(LIFE) -> R.drawable.ic_health_off
                imageUrl.contains(REALTY) -> R.drawable.ic_safety_keyhole_off
                else -> {
                    view.crossServicesImage.visibility = View.INVISIBLE
                    R.drawable.ic_umbrella
                }
            }
        }

        view.crossServicesImage.setImageResource(img)
    }

    class CrossServiceHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        const val CARD = "card"
        const val LIFE = "life"
        const val REALTY = "realty"
        const val LAST_PART_LENGTH = 6
        /**
         * Returned by getSelectedPosition when it selects nothing.
         */
        const val NO_ONE_SELECTED = -1
    }
}
