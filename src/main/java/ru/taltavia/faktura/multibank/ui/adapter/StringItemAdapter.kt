/*
 * Lists the names of ComboboxAdapter.IItem entries in a RecyclerView and reports the tapped entry
 * to the listener.
 */
package ru.taltavia.faktura.multibank.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.taltavia.faktura.multibank.databinding.ItemStringBottomsheetDialogBinding

class StringItemAdapter(
        private var itemsList: ArrayList<ComboboxAdapter.IItem>,
        private val listener: (ComboboxAdapter.IItem) -> Unit,
) : RecyclerView.Adapter<StringItemAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemStringBottomsheetDialogBinding) :
            RecyclerView.ViewHolder(binding.root) {
        /**
         * Runs on every bind, so a recycled holder gets both the current item's name and a new
         * click listener that passes that same item.
         */
        fun bind(item: ComboboxAdapter.IItem, listener: (ComboboxAdapter.IItem) -> Unit) {
            binding.nameStringItemBottomSheet.setText(item.name)
            binding.root.setOnClickListener {
                listener.invoke(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemStringBottomsheetDialogBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * Takes the item by adapter position, so the position must be below itemsList.size.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(itemsList[position], listener)
    override fun getItemCount(): Int = itemsList.size

}
