/*
 * Renders the product links as rows of an icon and text, and reports taps back through Callback.
 * Replacing items or calling clear redraws every row. Each row logs an analytics event with its
 * describe text and passes its link to selectItem when clicked.
 */
package ru.taltavia.faktura.multibank.ui.fragment.greetings_fragment

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.Link
import ru.taltavia.faktura.multibank.util.analytics.Analytics

class LinkAdapter(private val callback: Callback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The setter swaps the whole list and refreshes every row; adding to the existing list does
     * not trigger a refresh.
     */
    var items = ArrayList<Link>()
        @SuppressLint("NotifyDataSetChanged")
        set(data) {
            field = data
            notifyDataSetChanged()
        }

    interface Callback {
        fun selectItem(link: String?)
    }

    class LinkHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        /**
         * Empties the list in place, so any caller holding the same list instance sees it empty
         * too.
         */
        items.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LinkHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_link, parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        holder.itemView.setOnClickListener {
            Analytics.logEventWithInfo("BecomeClientProducts", item.describe)
            callback.selectItem(item.link)
        }

        // Icons come from a resource array indexed by row position rather than by item, so icon
        // order must match name order; a position with no resource falls back to ic_link_credit.
        val pathList = holder.itemView.findViewById<ImageView>(R.id.link_icon).context.resources.obtainTypedArray(R.array.new_products_icon)
        holder.itemView.findViewById<ImageView>(R.id.link_icon).setImageResource(pathList.getResourceId(position, R.drawable.ic_link_credit))
        holder.itemView.findViewById<TextView>(R.id.link_describe).text = item.describe
    }
}
