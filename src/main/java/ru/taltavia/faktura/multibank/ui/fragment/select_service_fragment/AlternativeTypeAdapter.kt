/*
 * Lists Order.Type values as rows with a name and an icon, and hands the tapped type to
 * Callback.selectItem. Assigning items swaps in a new list, while clear empties the current list
 * in place. Both end with notifyDataSetChanged, so the whole list is redrawn. getIcon maps two
 * types to fixed drawables and gives every other type one shared default.
 */
package ru.taltavia.faktura.multibank.ui.fragment.select_service_fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.CategoryType
import ru.taltavia.faktura.multibank.model.Order

/**
 * Адаптер для списка услуг, по альтернативным категориям
 */
class AlternativeTypeAdapter(private val callback: Callback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The setter keeps the passed list itself, not a copy, so clear later empties the caller's
     * list too.
     */
    var items: ArrayList<Order.Type> = ArrayList()
        set(data) {
            field = data
            notifyDataSetChanged()
        }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.alternative_type_item, parent, false)
        return AlternativeTypeHolder(v)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val itemView = holder.itemView
        // The click listener is set again on every bind, so a recycled row reports the item it now
        // shows.
        itemView.setOnClickListener { callback.selectItem(item) }
        itemView.findViewById<TextView>(R.id.alternative_type_describe).text = item.getTypeName(item, "")
        itemView.findViewById<ImageView>(R.id.alternative_type_icon).setImageResource(getIcon(item))
    }

    @DrawableRes
    private fun getIcon(type: Order.Type): Int {
        // For example, TRANSFER_ORG gets the ORGANIZATION category icon, BUDGET gets
        // ic_payment_taxes, and any other type falls to the BILLING_ITEM10 icon.
        return when (type) {
            Order.Type.TRANSFER_ORG -> CategoryType.ORGANIZATION.icon
            Order.Type.BUDGET -> R.drawable.ic_payment_taxes
            else -> CategoryType.BILLING_ITEM10.icon
        }
    }

    interface Callback {

        fun selectItem(item: Order.Type)
    }

    /**
     * An empty holder; all views are looked up in onBindViewHolder on each bind.
     */
    class AlternativeTypeHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
