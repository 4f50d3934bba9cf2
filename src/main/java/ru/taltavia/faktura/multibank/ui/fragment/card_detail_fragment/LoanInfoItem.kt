/*
 * Appends one labelled sum row to a LinearLayout per call, after the children the layout already
 * has.
 */
package ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.Currency
import ru.taltavia.faktura.multibank.ui.view.SumTextView

class LoanInfoItem {
    companion object {
        @JvmStatic
        fun addItem(layout: LinearLayout, stringRes: Int, sum: Double?, cur: Currency) {
            // A null sum adds no row, so callers can pass optional amounts without checking them
            // first.
            if (sum == null) return

            // The row is inflated with no parent, so addView gives it the layout's default layout
            // params.
            val loanInfoItem = View.inflate(layout.context, R.layout.item_loan_info, null)
            loanInfoItem.findViewById<TextView>(R.id.loanInfoTextName).text = layout.context.resources.getString(
                stringRes)
            loanInfoItem.findViewById<SumTextView>(R.id.loanInfoSum).setSum(sum, cur)
            layout.addView(loanInfoItem)
        }
    }
}
