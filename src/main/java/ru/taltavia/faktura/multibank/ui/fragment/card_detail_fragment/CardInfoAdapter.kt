/*
 * Shows one row per CardLoanInfo. Each row has an optional title, the entry's name, and either a
 * sum formatted with its currency when codeType is 0 or textValue shown unchanged for any other
 * codeType.
 */
package ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.item_card_info.view.*

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.ext.setVisibility
import ru.taltavia.faktura.multibank.model.CardLoanInfo

class CardInfoAdapter(val codes: ArrayList<CardLoanInfo>) : RecyclerView.Adapter<CardInfoAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_card_info, parent, false))
    }

    override fun getItemCount(): Int {
        return codes.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindText(codes[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindText(code: CardLoanInfo) {
            // The title view's visibility follows whether title is non-null, and its text is set
            // only when a title exists.
            itemView.text_title.setVisibility(code.title != null)
            if (code.title != null) {
                itemView.text_title.text = code.title
            }
            itemView.cardInfoTextName.text = code.name
            // A codeType of 0 shows value with currency through setSumWithCurrencyColor; any other
            // code shows textValue as plain text.
            if (code.codeType == 0) {
                itemView.cardInfoSum.setSumWithCurrencyColor(code.value, code.currency)
            } else {
                itemView.cardInfoSum.text = code.textValue
            }
        }
    }
}
