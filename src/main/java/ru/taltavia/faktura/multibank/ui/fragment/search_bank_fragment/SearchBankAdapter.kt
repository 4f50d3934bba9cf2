/*
 * Lists selectable items, each with a logo, and reports each tap to a `Callback`. Assigning
 * `items` redraws the whole list. In multi-select mode, a tap toggles the check icon on that row
 * right away. The initial state of the icon comes from `selectedItems` each time a row is bound.
 * Bank items load their logo through one shared `ImageWorker`; other items show a default
 * drawable.
 */
package ru.taltavia.faktura.multibank.ui.fragment.search_bank_fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.BankSelectItem
import ru.taltavia.faktura.multibank.model.forms.SelectItem
import ru.taltavia.faktura.multibank.util.image.ImageWorker

class SearchBankAdapter(private val callback: Callback, private val multiplySelect: Boolean) :
    RecyclerView.Adapter<SearchBankAdapter.SearchHolder>() {

    /**
     * Replacing the list triggers a full redraw; items added to or removed from the current list
     * directly are not shown until some notify call.
     */
    var items: ArrayList<SelectItem> = arrayListOf()
        set(data) {
            field = data
            notifyDataSetChanged()
        }

    /**
     * Read only while binding in multi-select mode, through `contains`, which relies on
     * `SelectItem` equality. The adapter itself never changes this list.
     */
    var selectedItems: ArrayList<SelectItem> = arrayListOf()

    /**
     * A single instance is threaded through every bank bind: the previous worker goes into
     * `loadBankLogo`, and the returned one is kept for the next call.
     */
    private var imageWorker: ImageWorker? = null

    /**
     * Empties the list object in place, so a list the caller assigned to `items` is emptied as
     * well.
     */
    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_with_logo, parent, false)
        return SearchHolder(v)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: SearchHolder, position: Int) {
        val item = items[position]

        // Set again on every bind, so a recycled holder always reports the item now at its
        // position.
        holder.itemView.setOnClickListener {
            callback.selectItem(item)
            if (multiplySelect) {
                // The toggle is based on the icon's current visibility, not on `selectedItems`, so
                // the icon flips whatever the callback does with the item.
                if (holder.selectIcon.visibility == View.VISIBLE) {
                    holder.selectIcon.visibility = View.GONE
                } else {
                    holder.selectIcon.visibility = View.VISIBLE
                }
            }
        }

        // In single-select mode, the divider colour and the icon visibility are left as the layout
        // defines them.
        if (multiplySelect) {
            holder.divider.setBackgroundColor(ContextCompat.getColor(holder.itemView.context, R.color.item_bg))
            if (selectedItems.contains(item)) {
                holder.selectIcon.visibility = View.VISIBLE
            } else {
                holder.selectIcon.visibility = View.GONE
            }
        }

        holder.logoCardView.visibility = View.VISIBLE
        holder.name.text = item.name

        // A `BankSelectItem` loads its `icon` with `ic_another_bank` as the fallback; every other
        // item type shows that drawable directly.
        if (item is BankSelectItem) {
            imageWorker =
                ImageWorker.loadBankLogo(imageWorker, holder.image, item.icon, R.drawable.ic_another_bank)
        } else {
            holder.image.setImageResource(R.drawable.ic_another_bank)
        }
    }

    /**
     * Looks up each row view once when the holder is created, so binding reuses the found views.
     */
    class SearchHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val logoCardView: CardView = itemView.findViewById(R.id.logo_cardView)
        val image: ImageView = itemView.findViewById(R.id.logo)
        val name: TextView = itemView.findViewById(android.R.id.text1)
        val selectIcon: ImageView = itemView.findViewById(R.id.selectIcon)
        val divider: View = itemView.findViewById(R.id.divider)
    }

    /**
     * Receives every tapped item in both modes; keeping `selectedItems` in step is left to the
     * implementer.
     */
    interface Callback {
        fun selectItem(selectItem: SelectItem)
    }
}
