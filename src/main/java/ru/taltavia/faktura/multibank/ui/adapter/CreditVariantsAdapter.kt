/*
 * Shows each credit variant of one credit application as a card in a RecyclerView and forwards the
 * user's choices to a CreditVariantsListener. On construction the application's variant list is
 * sorted in place so main decisions come first, and binding reads that sorted list by position.
 * Request header fields appear only on the first card and the cancel link only on the last. A
 * card's action button label and visibility depend on the variant's action names, its request type
 * and the application's tree route, and request type 12 also switches the amount section to
 * increased-limit views. Building an adapter sets the shared oneMoreStepBack flag to true.
 */
package ru.taltavia.faktura.multibank.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.creditvariants.CreditApplicationVariantTO
import ru.taltavia.faktura.multibank.model.creditvariants.CreditVariantTO
import ru.taltavia.faktura.multibank.ui.fragment.CreditVariantsListener
import ru.taltavia.faktura.multibank.ui.view.SumTextView
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.NumberUtils
import ru.taltavia.faktura.multibank.util.setTextIfItIs
import ru.taltavia.faktura.multibank.util.setVisibility

class CreditVariantsAdapter(private val creditApplicationVariantTO: CreditApplicationVariantTO,
                            val listener: CreditVariantsListener) : RecyclerView.Adapter<CreditVariantsAdapter.ViewHolder>() {

    /**
     * This is the same list object as the application's creditVariant after the in-place sort, so
     * positions here and in showDetail refer to one order. It stays null when the application has
     * no variants.
     */
    var listVariant: ArrayList<CreditVariantTO>? = null

    init {
        if (creditApplicationVariantTO.creditVariant != null) {
            listVariant = sortForMainDecisions(creditApplicationVariantTO.creditVariant)
        }
        // Every construction sets this to true, and nothing in this class sets it back to false.
        oneMoreStepBack = true
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_credit_options, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Counts the application's list rather than listVariant. Both hold the same elements, so
        // the counts agree, and a count of zero means binding never runs with a null list.
        return if (creditApplicationVariantTO.creditVariant !== null) creditApplicationVariantTO.creditVariant.size else 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val isListVariantExist = listVariant != null
        if (listVariant != null) {
            val item = listVariant!![position]
            // The product name is shown only in express mode and only when the variant has one;
            // this branch only ever makes the view visible.
            if (FakturaApp.isExpress()) {
                item.productName?.let {
                    holder.productName.setVisibility(View.VISIBLE)
                    holder.productName.text = item.productName
                }
            }
            val decisionInfoTO = item.decisionInfo
            holder.loanAmount.setSum(decisionInfoTO.amount, decisionInfoTO.currency)
            // Only the first interest rate is displayed.
            holder.loanRate.text = decisionInfoTO.interestRates[0].value
            holder.loanTerm.text = decisionInfoTO.period
            holder.options.text = item.placeOfReceipt
            // Options beyond the second are ignored; fields for missing options are cleared.
            setOptionsViewValue(holder, item.options)

            holder.button.setOnClickListener {
                // Action names are matched as strings against enum names. INCREASE_LIMIT routes to
                // increaseLimit and anything else to takeCredit, whose last argument is true when
                // the request type is 12.
                if (item.actions.contains(CreditVariantTO.Actions.INCREASE_LIMIT.name)) {
                    listener.increaseLimit(creditApplicationVariantTO.id, item.variantId, item.mainDecision, item.requestType)
                } else {
                    listener.takeCredit(creditApplicationVariantTO.id, item.variantId, decisionInfoTO.period,
                            item.mainDecision, creditApplicationVariantTO, item.card, item.requestType == REQUEST_TYPE_INCREASE_LIMIT)
                }
            }
            // Header values are written only for the first card; the visibility calls below hide
            // those views at every other position.
            if (position == 0) {
                holder.numberRequest.text = creditApplicationVariantTO.id
                holder.dataRequest.text = creditApplicationVariantTO.date
                holder.decisionRequest.setTextIfItIs(creditApplicationVariantTO.applicationDecisionComment)
            }
            // Cards that are not main decisions get a white bottom card.
            if (!item.mainDecision) {
                holder.cardBottom.setCardBackgroundColor(holder.cardBottom.context.resources.getColor(R.color.chatui_white))
            }
            visibleViewDependentOfActions(item.actions, holder, item.requestType, creditApplicationVariantTO.treeRoute)
            holder.showIncreasedLimit(item)
        }
        // The position passed here indexes the sorted order, because the sort reordered the
        // application's own list.
        holder.moreDetali.setOnClickListener { listener.showDetail(creditApplicationVariantTO, position) }

        setVisibility(holder.numberRequest, position == 0)
        setVisibility(holder.dataRequest, position == 0)
        setVisibility(holder.decisionRequest, position == 0)
        setVisibility(holder.numberRequestName, position == 0)
        setVisibility(holder.dataRequestName, position == 0)
        setVisibility(holder.loanApplicationDecision, position == 0)
        setVisibility(holder.cardTop, isListVariantExist)
        setVisibility(holder.cardBottom, isListVariantExist)

        // Cancel appears only on the last card, and only when the application's actions include
        // CANCEL; with 3 variants, only position 2 qualifies. The !! relies on binding running
        // only when the count is above zero.
        setVisibility(holder.buttonCansel, position == creditApplicationVariantTO.creditVariant!!.size - 1 &&
                creditApplicationVariantTO.actions != null &&
                creditApplicationVariantTO.actions.contains(CreditApplicationVariantTO.Actions.CANCEL.name))
        holder.buttonCansel.setOnClickListener {
            listener.cancelRequest(creditApplicationVariantTO.id)
        }
    }

    private fun visibleViewDependentOfActions(listActions: ArrayList<String>, holder: ViewHolder,
                                              requestType: Int, treeRoute: String) {
        // Apart from the button's visibility, views are only hidden or relabelled here, never
        // restored, so a recycled holder can carry a hidden detail link or a changed label into a
        // row whose actions would show it.
        if (!listActions.contains(CreditVariantTO.Actions.MORE_DETAILS.name)) {
            holder.moreDetali.setVisibility(View.GONE)
        }
        // The button becomes INVISIBLE, keeping its layout space, unless at least one of
        // GET_CREDIT, CONTINUE or INCREASE_LIMIT is present.
        if (!(listActions.contains(CreditVariantTO.Actions.GET_CREDIT.name)
                || listActions.contains(CreditVariantTO.Actions.CONTINUE.name)
                || listActions.contains(CreditVariantTO.Actions.INCREASE_LIMIT.name))) {
            holder.button.setVisibility(View.INVISIBLE)
        } else {
            holder.button.setVisibility(View.VISIBLE)
        }
        if (listActions.contains(CreditVariantTO.Actions.CONTINUE.name)) {
            holder.button.setText(R.string.text_continue)
        }
        // This runs after the CONTINUE label, so it wins: actions [CONTINUE, INCREASE_LIMIT] end
        // with increase_limit. Without INCREASE_LIMIT, request type 12 on tree route "6" gives the
        // same label; otherwise the label set earlier stays.
        if (listActions.contains(CreditVariantTO.Actions.INCREASE_LIMIT.name)) {
            holder.button.setText(R.string.increase_limit)
        } else if (requestType == REQUEST_TYPE_INCREASE_LIMIT && treeRoute == TREE_ROUTE) {
            holder.button.setText(R.string.increase_limit)
        }
    }

    /**
     * The first option fills the insurance key and value views and the second fills the monthly
     * payment ones, with the value set as plain text.
     */
    private fun setOptionsViewValue(holder: ViewHolder, listOptions: ArrayList<CreditVariantTO.Options>) {
        if (listOptions.size > 0) {
            holder.insuranceKey.text = listOptions[0].key
            holder.insuranceValye.text = listOptions[0].value
        } else {
            holder.insuranceKey.text = ""
            holder.insuranceValye.text = ""
        }
        if (listOptions.size > 1) {
            holder.montlyPaymentKey.text = listOptions[1].key
            holder.montlyPaymentValue.text = listOptions[1].value
        } else {
            holder.montlyPaymentKey.text = ""
            holder.montlyPaymentValue.text = ""
        }
    }

    private fun sortForMainDecisions(listVariants: List<CreditVariantTO>): java.util.ArrayList<CreditVariantTO> {
        // The cast does not copy, so sorting reorders the application's own creditVariant list,
        // and a list that is not a java.util.ArrayList makes the cast throw ClassCastException.
        val list = listVariants as java.util.ArrayList<CreditVariantTO>
        // sortBy is stable and false orders before true, so [B(false), A(true), C(false)] becomes
        // [A, B, C]. Lists of 0 or 1 items skip sorting.
        if (listVariants.size > 1) {
            // main decisions first
            list.sortBy { !it.mainDecision }
        }

        return list
    }

    /**
     * Looks up the fixed views once per inflated row; the views used by showIncreasedLimit are
     * looked up again on each call.
     */
    class ViewHolder(view: View) :
            RecyclerView.ViewHolder(view) {
        val productName = view.findViewById<TextView>(R.id.creditOptionsLoanProductName)
        val loanAmount = view.findViewById<SumTextView>(R.id.loanAmount)
        val loanRate = view.findViewById<TextView>(R.id.loanRateValue)
        val loanTerm = view.findViewById<TextView>(R.id.loantermValue)
        val insuranceKey = view.findViewById<TextView>(R.id.creditDataName)
        val insuranceValye = view.findViewById<TextView>(R.id.insuranceValue)
        val montlyPaymentKey = view.findViewById<TextView>(R.id.monthlyPaymentName)
        val montlyPaymentValue = view.findViewById<SumTextView>(R.id.monthlyPaymentValue)
        val options = view.findViewById<TextView>(R.id.options)
        val moreDetali = view.findViewById<TextView>(R.id.moreDetails)
        val button = view.findViewById<Button>(R.id.buttonTakeCredit)
        val numberRequest = view.findViewById<TextView>(R.id.numberRequestValue)
        val dataRequest = view.findViewById<TextView>(R.id.dataRequestValue)
        val decisionRequest = view.findViewById<TextView>(R.id.decisionRequest)
        val numberRequestName = view.findViewById<TextView>(R.id.numberRequestName)
        val dataRequestName = view.findViewById<TextView>(R.id.dataRequestName)
        val loanApplicationDecision = view.findViewById<TextView>(R.id.loanApplicationDecisionName)
        val cardTop = view.findViewById<CardView>(R.id.cardTop)
        val cardBottom = view.findViewById<CardView>(R.id.cardBottom)
        val buttonCansel = view.findViewById<TextView>(R.id.cancelRequest)

        fun showIncreasedLimit(variant: CreditVariantTO) {
            // The pan tail and initial amount appear only for request type 12, and only when the
            // tail is non-empty or the amount is non-null and not zero according to
            // NumberUtils.isZero.
            val showPanTail = (variant.requestType == REQUEST_TYPE_INCREASE_LIMIT
                    && variant.panTail.isNullOrEmpty() == false)
            val initialCreditAmount = variant.initialCreditAmount
            val showInitialCreditAmount = (variant.requestType == REQUEST_TYPE_INCREASE_LIMIT
                    && initialCreditAmount != null && !NumberUtils.isZero(initialCreditAmount))

            // The label is set on every bind, so a recycled row always matches the current
            // variant's request type.
            itemView.findViewById<TextView>(R.id.loanAmountName)
                    .setText(if (variant.requestType == REQUEST_TYPE_INCREASE_LIMIT) R.string.increased_limit
                    else R.string.loan_amount)
            setVisibility(itemView.findViewById<TextView>(R.id.pan_tail_text), showPanTail)
            if(showPanTail){
                itemView.findViewById<TextView>(R.id.pan_tail_text).setText(variant.panTail)
            }
            // The sum is written before visibility is set. Both visibility calls run on every
            // bind, so a row recycled from a type-12 variant hides these views when the next
            // variant does not qualify.
            if(showInitialCreditAmount){
                itemView.findViewById<SumTextView>(R.id.initial_credit_amount)
                        .setSum(variant.initialCreditAmount, variant.decisionInfo.currency)
            }
            setVisibility(itemView.findViewById<SumTextView>(R.id.initial_credit_amount), showInitialCreditAmount)
            setVisibility(itemView.findViewById<TextView>(R.id.initial_credit_text), showInitialCreditAmount)
        }
    }

    companion object {
        /**
         * This is compared with the application's treeRoute string in
         * visibleViewDependentOfActions.
         */
        const val TREE_ROUTE = "6"
        /**
         * This request type selects the increased-limit labels, the increase flag passed to
         * takeCredit, and the pan tail and initial amount views.
         */
        const val REQUEST_TYPE_INCREASE_LIMIT = 12
        @JvmStatic
        var oneMoreStepBack: Boolean = false
    }
}
