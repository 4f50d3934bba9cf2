/*
 * Lists a document's signing options as checkbox rows and tracks which are ticked. Assigning items
 * sorts them and resets each to its default. Every checkbox change writes back into its option. It
 * then tells the Callback whether all required options are ticked and passes the full list of
 * priority/selected pairs.
 */
package ru.taltavia.faktura.multibank.ui.fragment.signed_documents.sign_document_fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.DocToSign

class OptionAdapter(private val callback: Callback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds a new sorted list, not the one passed in, but the option objects inside are shared, so
     * their selected flags change for the caller as well.
     */
    var items: ArrayList<DocToSign.Option> = ArrayList()
        set(data) {
            val tempList = ArrayList<DocToSign.Option>()
            tempList.addAll(data.sortedBy { it.priority })
            // Each option starts out in its default state
            for (o in tempList) {
                o.selected = o.def
            }
            field = tempList
            notifyDataSetChanged()
        }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * True when every required option is selected, and also true when there are no required
     * options or no items; for example, two required options with one ticked give false.
     */
    fun isButtonEnabled(): Boolean {
        return items.filter { it.required }
            .all { it.selected }
    }

    interface Callback {
        fun selectItem(isButtonEnabled: Boolean)
        fun getSelectedOption(options: List<DocToSign.OptionToConfirm>)
    }

    /**
     * Reports every option, ticked or not, keyed by its priority rather than its row position.
     */
    private fun selectedValue(): List<DocToSign.OptionToConfirm> =
        items.map { DocToSign.OptionToConfirm(it.priority, it.selected) }

    class OptionHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_document_option, parent, false)
        return OptionHolder(view)
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val option = this.items[position]
        holder.itemView.apply {
            findViewById<TextView>(R.id.optionDescription).text = option.name
            // The checkbox shows the current selection, so a rebound row matches option.selected.
            findViewById<CheckBox>(R.id.optionCheckBox).setOnCheckedChangeListener(null)
            findViewById<CheckBox>(R.id.optionCheckBox).isChecked = option.selected
            findViewById<CheckBox>(R.id.optionCheckBox).setOnCheckedChangeListener { _, isChecked ->
                option.selected = isChecked
                // The enable state is sent before the selection list, and both are recomputed over
                // all items on every toggle.
                callback.selectItem(isButtonEnabled())
                callback.getSelectedOption(selectedValue())
            }
        }
    }
}
