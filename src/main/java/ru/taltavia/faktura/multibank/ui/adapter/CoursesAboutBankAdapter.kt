/*
 * Extends CoursesAdapter, reusing its binding and then adjusting the rows it draws. Rate rows get
 * a grey second color on their sale and buy values and lose their expend_all view. Header rows get
 * fixed padding.
 */
package ru.taltavia.faktura.multibank.ui.adapter

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.CurrencyRate
import ru.taltavia.faktura.multibank.model.CurrencyRateMod
import ru.taltavia.faktura.multibank.ui.view.SumTextView
import ru.taltavia.faktura.multibank.util.FakturaApp

class CoursesAboutBankAdapter(
    context: Context?,
    rates: List<CurrencyRate>?,
    flagsMap: Map<String, Int>,
) : CoursesAdapter(context, rates, flagsMap) {
    init {
        // Runs after the CoursesAdapter constructor, replacing whatever ratesMod holds with
        // CurrencyRateMod.expendAllForever applied to it.
        ratesMod = CurrencyRateMod.expendAllForever(ratesMod)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int,
        payloads: MutableList<Any>
    ) {
        val isRate = holder is RateListItem
        if (isRate) {
            // The color is set before super binds the row, and expend_all is hidden afterwards, so
            // the parent's bind cannot undo either change.
            setCoinColorItems(holder.itemView)
        }

        super.onBindViewHolder(holder, position, payloads)

        // The padding is read from the application context on each bind, not from the nullable
        // constructor context.
        val padding = FakturaApp.getContext().resources
            .getDimension(R.dimen.padding_medium).toInt()

        if (isRate) {
            holder.itemView.findViewById<View>(R.id.expend_all).visibility = View.GONE
        } else if (holder is HeaderItem) {
            holder.itemView.findViewById<View>(R.id.item)
                .setPadding(padding, padding, 0, padding)
            holder.itemView.findViewById<View>(R.id.sale)
                .setPadding(0, 0, padding, 0)
            holder.itemView.findViewById<View>(R.id.buy).setPadding(0, 0, 0, 0)
        }
    }

    private fun setCoinColorItems(itemView: View) {
        val sale = itemView.findViewById<SumTextView>(R.id.sale)
        val buy = itemView.findViewById<SumTextView>(R.id.buy)
        sale.setSecondColor(R.color.text_9397A1)
        buy.setSecondColor(R.color.text_9397A1)
    }
}
