/*
 * Binds a list of partner links to RecyclerView rows, each showing an icon and a text, and reports
 * taps back through a callback. The fragment replaces the whole list by assigning items, which
 * redraws every row, while clear empties the current list in place. Rows keep no state of their
 * own, so each bind looks up its views again and sets a fresh click listener.
 */
package ru.taltavia.faktura.multibank.ui.fragment.more_fragment.partners_fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.util.getStringFromRemote

class PartnerLinkAdapter(private val callback: Callback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Only assignment and clear notify the RecyclerView, so any other change made to this list
     * stays off screen until something notifies.
     */
    var items = arrayListOf<PartnerLink>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    interface Callback {
        fun selectItem(link: PartnerLink)
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_partner_link, parent, false)
        return PartnerLinkHolder(itemView)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val partnerLink: PartnerLink = items[position]
        val itemView = holder.itemView
        // The listener captures the link for this position, and binding a recycled row replaces
        // its earlier listener.
        itemView.setOnClickListener {
            callback.selectItem(partnerLink)
        }

        itemView.findViewById<ImageView>(
            R.id.partner_link_icon
        ).setImageResource(partnerLink.icon)

        itemView.findViewById<TextView>(
            R.id.partner_link_describe
        ).text = partnerLink.description.getStringFromRemote()
    }

    class PartnerLinkHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
