/*
 * Shows payment search results in a RecyclerView. It inflates one item_search_result row per
 * PaymentItem, showing its name and type name, and reports taps through Callback. Assigning items
 * or calling clear redraws every row.
 */
package ru.taltavia.faktura.multibank.ui.fragment.search_fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.PaymentItem

class SearchAdapter(private val callback: Callback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Mutating the current list in place does not notify the adapter; only reassignment does.
     */
    var items: ArrayList<PaymentItem> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Empties the list instance held now, which is the same one a caller assigned to items, so the
     * caller's list is emptied too.
     */
    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    interface Callback {
        fun selectItem(item: PaymentItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_search_result, parent, false)
        return SearchHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        holder.itemView.run {
            // The listener is reset on every bind, so a recycled row reports the item it currently
            // shows.
            setOnClickListener { callback.selectItem(item) }
            findViewById<TextView>(R.id.title).text = item.name
            findViewById<TextView>(R.id.subtitle).text = item.typeName
        }
    }

    class SearchHolder(v: View) : RecyclerView.ViewHolder(v)
}
