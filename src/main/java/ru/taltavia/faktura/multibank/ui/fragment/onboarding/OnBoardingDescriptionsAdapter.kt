/*
 * Shows a list of strings as numbered rows, where each row shows its 1-based position and a period
 * beside the text. Assigning a new list or calling clear redraws the whole list.
 */
package ru.taltavia.faktura.multibank.ui.fragment.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.taltavia.faktura.multibank.R

class OnBoardingDescriptionsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only assigning a new list goes through this setter and redraws; changing the current list in
     * place (for example items.add) does not notify the view.
     */
    var items = arrayListOf<String>()
        set(newValue) {
            field = newValue
            notifyDataSetChanged()
        }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_onboarding_description, parent, false)
        return OnBoardDescriptionHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val text = items[position]
        with(holder.itemView) {
            // Numbering follows the row position, so position 0 shows "1." and position 2 shows
            // "3.".
            findViewById<TextView>(R.id.onBoardingNumber).text = "${position + 1}."
            findViewById<TextView>(R.id.onBoardingText).text = text
        }
    }

    class OnBoardDescriptionHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
