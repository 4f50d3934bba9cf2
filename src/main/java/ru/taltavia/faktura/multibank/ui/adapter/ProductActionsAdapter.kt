/*
 * Shows a list of product actions in a RecyclerView, one row per model item. Each row shows or
 * hides its title, action text, icon and small hint depending on which of the item's fields are
 * non-null. A row with neither text nor icon is hidden as a whole, and any other row sends the
 * item's idForClick to the listener lambda. updateData swaps in a new list and redraws every row.
 */
package ru.taltavia.faktura.multibank.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.ext.setVisibility
import ru.taltavia.faktura.multibank.model.SimpleImgAndTextRecourseModel

class ProductActionsAdapter(private var listItem: ArrayList<SimpleImgAndTextRecourseModel>,
                            private val listener: (Int) -> Unit) :
        RecyclerView.Adapter<ProductActionsAdapter.ViewHolder>() {

    /**
     * Keeps the passed list reference instead of copying it, then notifyDataSetChanged rebinds all
     * visible rows, since there is no per-item diff.
     */
    fun updateData(newData: ArrayList<SimpleImgAndTextRecourseModel>) {
        listItem = newData
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val actionText: TextView = itemView.findViewById(R.id.amount)
        val title: TextView = itemView.findViewById(R.id.text_title)
        val actionsIcon: ImageView = itemView.findViewById(R.id.icon)
        val item: ConstraintLayout = itemView.findViewById(R.id.actionBlock)
        val smallHint: TextView = itemView.findViewById(R.id.hint_text)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_product_action, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = listItem.size


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        listItem[position].run {
            // The title row is driven by hintId, not by name: it is shown only when hintId is set,
            // and it takes its text from that resource.
            holder.title.setVisibility(hintId != null)
            hintId?.let { holder.title.setText(it) }

            if (name !== null) {
                holder.actionText.setText(name)
                holder.actionText.setVisibility(true)
            } else {
                holder.actionText.setVisibility(false)
            }

            if (logoId !== null) {
                holder.actionsIcon.setImageResource(logoId)
                holder.actionsIcon.setVisibility(true)
            } else {
                holder.actionsIcon.setVisibility(false)
            }
            // This must run after the text and icon blocks above, because it reads the visibility
            // they have just set; when both are GONE the whole action block is hidden.
            if (holder.actionsIcon.visibility == View.GONE && holder.actionText.visibility == View.GONE) {
                holder.item.setVisibility(false)
            } else {
                // The listener receives the item's idForClick, not the adapter position; when
                // idForClick is null, no click listener is set here.
                idForClick?.let { holder.item.setOnClickListener { _ -> listener.invoke(it) } }
                holder.item.setVisibility(true)
            }

            if (smallHintId !== null) {
                holder.smallHint.setVisibility(true)
                holder.smallHint.setText(smallHintId)
            } else {
                holder.smallHint.setVisibility(false)
            }
        }

    }
}
