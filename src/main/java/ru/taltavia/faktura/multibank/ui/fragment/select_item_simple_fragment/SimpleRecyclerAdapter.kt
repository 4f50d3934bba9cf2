/*
 * Renders each string of listValue as one R.layout.item row and reports a tapped row's position
 * and string to the listener lambda. Holders read their data at click time from the shared
 * listValue, so the adapter and its holders must see the same list.
 */
package ru.taltavia.faktura.multibank.ui.fragment.select_item_simple_fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.R

class SimpleRecyclerAdapter(
        val listValue: ArrayList<String>,
        val listener: (Int, String) -> Unit) : RecyclerView.Adapter<SimpleRecyclerAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * findViewById gives null when the layout lacks text1; onBindViewHolder then leaves the
         * row blank.
         */
        val text: TextView? = itemView.findViewById(android.R.id.text1)

        init {
            itemView.setOnClickListener {
                // Position is read at click time, not captured at bind time, so it follows the
                // row's current place in the list.
                listener(adapterPosition, listValue[adapterPosition])
            }
            // The divider is hidden once per holder, so recycled rows never show it.
            itemView.findViewById<View>(R.id.divider).visibility = View.GONE
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleRecyclerAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = listValue.size

    override fun onBindViewHolder(holder: SimpleRecyclerAdapter.ViewHolder, position: Int) {
        holder.text?.text = listValue[position]
    }
}
