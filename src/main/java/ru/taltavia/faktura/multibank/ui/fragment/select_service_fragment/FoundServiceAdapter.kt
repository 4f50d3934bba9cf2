/*
 * Shows found services as rows with a name, account, provider, debt, amount to pay and an icon. A
 * tapped row is handed to Callback.selectItem. Assigning items replaces the list and clear empties
 * it in place, each followed by a full notifyDataSetChanged. Each bind hides the debt and payment
 * sums with their captions when they are zero, and counts a null sum as 0.0. The icon is loaded
 * through ImageWorker.loadPfmIcon. The worker it returns is kept in pfmImageWorker and passed back
 * on the next bind, so one worker is carried across all rows.
 */
package ru.taltavia.faktura.multibank.ui.fragment.select_service_fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.ext.setVisibility
import ru.taltavia.faktura.multibank.model.Currency
import ru.taltavia.faktura.multibank.model.FoundService
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView
import ru.taltavia.faktura.multibank.ui.view.PfmImageView
import ru.taltavia.faktura.multibank.ui.view.SumTextView
import ru.taltavia.faktura.multibank.util.NumberUtils
import ru.taltavia.faktura.multibank.util.image.ImageWorker

/**
 * Адаптер для списка услуг, найденных по адресу
 */
class FoundServiceAdapter(private val callback: Callback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until the first bind, after which it holds whatever loadPfmIcon last returned.
     */
    private var pfmImageWorker: ImageWorker? = null

    /**
     * The setter stores the caller's list reference, so clear also empties that list.
     */
    var items: ArrayList<FoundService> = ArrayList()
        set(data) {
            field = data
            notifyDataSetChanged()
        }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.service_found_by_address, parent, false)
        return FoundServiceHolder(v)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val itemView = holder.itemView
        // Re-set on every bind so a recycled row reports its current item.
        itemView.setOnClickListener { callback.selectItem(item) }
        itemView.findViewById<TextView>(R.id.name).text = item.name
        itemView.findViewById<HideEmptyTextView>(R.id.account).text = item.account
        itemView.findViewById<HideEmptyTextView>(R.id.provider).text = item.providerName

        // A null debt becomes 0.0. For example, debtSum = 1500.0 shows the sum and its caption,
        // while null or 0.0 hides both, as judged by NumberUtils.isZero.
        val debt = item.debtSum ?: 0.0
        itemView.findViewById<SumTextView>(R.id.debt).setSum(debt, Currency.RUB)
        itemView.findViewById<SumTextView>(R.id.debt).setVisibility(!NumberUtils.isZero(debt))
        itemView.findViewById<TextView>(R.id.debt_description).setVisibility(!NumberUtils.isZero(debt))

        // Same rule as the debt. A null orderSum counts as zero and hides the amount to pay
        // together with its caption.
        val toPayment = item.orderSum ?: 0.0
        itemView.findViewById<SumTextView>(R.id.to_payment).setSum(toPayment, Currency.RUB)
        itemView.findViewById<SumTextView>(R.id.to_payment).setVisibility(!NumberUtils.isZero(toPayment))
        itemView.findViewById<TextView>(R.id.to_payment_description).setVisibility(!NumberUtils.isZero(toPayment))
        // The divider is hidden on every bind.
        itemView.findViewById<View>(R.id.divider).setVisibility(false)

        // The image is made visible on each bind before its background and icon are updated.
        // item.icon may be null here.
        itemView.findViewById<PfmImageView>(R.id.pfm_image).setVisibility(true)
        itemView.findViewById<PfmImageView>(R.id.pfm_image).updateBg(item.icon)
        // The previous worker goes in and the returned one replaces it. When the item has no icon,
        // null is passed as the icon value.
        pfmImageWorker = ImageWorker.loadPfmIcon(pfmImageWorker, item.icon?.icon, itemView.findViewById(R.id.pfm_image))
    }

    interface Callback {

        fun selectItem(item: FoundService)
    }

    class FoundServiceHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
