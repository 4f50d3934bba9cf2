/*
 * Lists subscription charges in a RecyclerView, one row per SubscriptionNotes entry. The adapter
 * keeps its own list, which is replaced as a whole followed by a full refresh. Each row binds the
 * name, type, ruble amount and an icon chosen by the type name. Tapping a row passes its entry to
 * the listener given to the constructor. A discount card appears only when a discount period is
 * present.
 */
package ru.taltavia.faktura.multibank.ui.fragment.subscriptions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.ext.setVisibility
import ru.taltavia.faktura.multibank.model.Currency
import ru.taltavia.faktura.multibank.model.SubscriptionNotes
import ru.taltavia.faktura.multibank.ui.view.SumTextView

class ChargeSubscriptionAdapter(val noticeListener: (SubscriptionNotes) -> Unit) : RecyclerView.Adapter<ChargeSubscriptionAdapter.ViewHolder>() {

    /**
     * The adapter's own list, so later changes to the caller's list do not reach it.
     */
    private val chargeSubscriptionList: ArrayList<SubscriptionNotes> = ArrayList()

    fun setChargeSubscriptionsList(subscriptionsList: ArrayList<SubscriptionNotes>) {
        chargeSubscriptionList.clear()
        chargeSubscriptionList.addAll(subscriptionsList)
        // Redraws every row, because no per-item diff is computed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_charge_subscription, parent, false),
            noticeListener
        )
    }

    override fun getItemCount() = chargeSubscriptionList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindFine(chargeSubscriptionList[position])
    }

    companion object {
        private const val TAXES = "Налоги"
        @JvmStatic
        @DrawableRes
        fun getImageSubscription(subscriptionCharges: SubscriptionNotes): Int {
            // Only an exact match with TAXES gets the taxes icon; any other type name gets the
            // fines icon.
            return if (subscriptionCharges.subscriptionTypeName == TAXES) {
                R.drawable.ic_taxes_charge
            } else
                R.drawable.ic_fines_charge
        }
    }

    class ViewHolder(
        itemView: View,
        private val noticeListener: (SubscriptionNotes) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * This id is taken from the ru.taltavia.faktura.vitabank R class, unlike the other views, which
         * use this module's R.
         */
        val image: ImageView = itemView.findViewById(ru.taltavia.faktura.vitabank.R.id.icon_card_pay)
        val title: TextView = itemView.findViewById(R.id.text_notice)
        val textCategory: TextView = itemView.findViewById(R.id.text_category_notice)
        val amountText: SumTextView = itemView.findViewById(R.id.amount_notice)
        val textExtra: TextView = itemView.findViewById(R.id.text_extra_charge)
        val cardExtra: CardView = itemView.findViewById(R.id.cardExtraCharge)


        fun bindFine(subscriptionCharges: SubscriptionNotes) {
            title.text = subscriptionCharges.fio
            textCategory.text = subscriptionCharges.subscriptionTypeName
            amountText.setSum(subscriptionCharges.amount, Currency.RUB)
            // The listener is set again on each bind, so a recycled row reports its current entry.
            itemView.setOnClickListener {
                noticeListener(subscriptionCharges)
            }
            image.setImageResource(getImageSubscription(subscriptionCharges))
            val discountPeriod = subscriptionCharges.discountPeriod
            // Visibility is set on every bind so a recycled row does not keep an earlier discount
            // card; the text is filled only when a period exists.
            cardExtra.setVisibility(discountPeriod.isNullOrEmpty().not())
            if (!discountPeriod.isNullOrEmpty()) {
                // The period string is placed into the discount_until format resource.
                textExtra.text = textExtra.resources.getString(R.string.discount_until, subscriptionCharges.discountPeriod)
            }
        }
    }
}
