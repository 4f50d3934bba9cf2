/*
 * Shows a fixed list of ProductToOpen entries, each row with the entry's icon and title, and
 * reports a tap on a row to the ApplicationListener. The adapter hands the same listener to every
 * ViewHolder it creates, and onBindViewHolder passes the entry at the row's position to bindView.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_showcase

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.item_new_product_application.view.*
import ru.taltavia.faktura.multibank.R

class NewApplicationAdapter(
    private val dataList: List<ProductToOpen>,
    val listener: ApplicationListener
) : RecyclerView.Adapter<NewApplicationAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_new_product_application, parent, false)
        return ViewHolder(v, listener)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindView(dataList[position])
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    class ViewHolder(itemView: View, val listener: ApplicationListener) :
        RecyclerView.ViewHolder(itemView) {

        /**
         * Sets the click listener again on every bind, so a recycled row reports the entry it now
         * shows and not the one it held before.
         */
        fun bindView(data: ProductToOpen) = with(itemView) {
            icon_application.setImageResource(data.image)
            text_application.setText(data.title)
            constrain_item.setOnClickListener {
                listener.clickItem(data)
            }
        }
    }
}
