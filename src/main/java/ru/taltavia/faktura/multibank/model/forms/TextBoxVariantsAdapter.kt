/*
 * Shows a row of suggested numeric values for one EditText and highlights the one chosen. Tapping
 * a value logs an analytics event, writes the formatted number into the EditText and marks that
 * item selected. Any text change in the EditText clears every selection flag. Each flag change
 * calls notifyDataSetChanged, so every row redraws its colours.
 */
package ru.taltavia.faktura.multibank.model.forms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.ext.addTextWatcher
import ru.taltavia.faktura.multibank.model.VariantItem
import ru.taltavia.faktura.multibank.util.NumberUtils
import ru.taltavia.faktura.multibank.util.analytics.Analytics

class TextBoxVariantsAdapter(private val editText: EditText) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Assigning a new list replaces it and redraws every row, while clear() empties the current
     * list in place.
     */
    var items = ArrayList<VariantItem>()
    set(data) {
        field = data
        notifyDataSetChanged()
    }

    init {
        // Manual input clears the selected variant
        editText.addTextWatcher { _, _, _, _ ->
            for (it in items) it.selected = false
            notifyDataSetChanged()
        }
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    interface Callback {
        fun selectItem(item: Double)
    }

    override
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_variant, parent, false)
        return TextBoxVariantHolder(view)
    }

    override
    fun getItemCount() = items.size

    override
    fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        holder.itemView.apply {
            val str = NumberUtils.formatNumber(item.value)
            findViewById<TextView>(R.id.itemVariantTitle).text = str

            setOnClickListener {
                val bundle = Bundle()
                // The formatted string, not the raw number, is sent as the event category.
                bundle.putString("category", str)
                Analytics.logEvent("click_prepaid_button", bundle)
                // setText triggers the watcher from init, which clears all flags, so the tapped
                // item is marked only afterwards and stays selected.
                editText.setText(str)
                for (it in items) it.selected = false
                item.selected = true
                notifyDataSetChanged()
            }
            // Selected rows get white text on the top_fragment colour and the others get the plain
            // colours; both branches are needed because holders are reused across positions.
            if (item.selected) {
                findViewById<TextView>(R.id.itemVariantTitle).setTextColor(resources.getColor(R.color.white))
                findViewById<ConstraintLayout>(R.id.itemVariantBackground).setBackgroundColor(resources.getColor(R.color.top_fragment))
            } else {
                findViewById<TextView>(R.id.itemVariantTitle).setTextColor(resources.getColor(R.color.text_3D4047))
                findViewById<ConstraintLayout>(R.id.itemVariantBackground).setBackgroundColor(resources.getColor(R.color.new_app_80E7EAED))
            }
        }
    }

    class TextBoxVariantHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
