/*
 * Shows a single list of notices that merges four sources in a fixed order: loan and card payments
 * first, then one summary row for documents to sign, then credit applications, then subscription
 * charges. Each setter replaces one source list and redraws the whole list. Both onBindViewHolder
 * and the click handler in onCreateViewHolder work out which source a row comes from using the
 * same arithmetic over the list sizes, so any change to the row order must be made in both places.
 * Every row uses one layout, and the ViewHolder shows or hides its views for each kind of notice.
 */
package ru.taltavia.faktura.multibank.ui.adapter

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.ext.setVisibility
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.model.CreditApplicationOnMain
import ru.taltavia.faktura.multibank.model.Currency
import ru.taltavia.faktura.multibank.model.DocToSign
import ru.taltavia.faktura.multibank.model.Loan
import ru.taltavia.faktura.multibank.model.Product
import ru.taltavia.faktura.multibank.model.SubscriptionNotes
import ru.taltavia.faktura.multibank.ui.view.NoticeMainPageListenerInterface
import ru.taltavia.faktura.multibank.ui.view.SumTextView
import ru.taltavia.faktura.multibank.util.NumberUtils

class NoticeAdapter(
    val listener: NoticeMainPageListenerInterface,
    private val collapsingListener: () -> Unit
) : RecyclerView.Adapter<NoticeAdapter.ViewHolder>() {

    /**
     * Each list backs its own group of rows. Only the documents list is counted as a single row,
     * however many documents it holds.
     */
    private val loanPaymentNotice = mutableListOf<Product>()
    private val creditList = mutableListOf<CreditApplicationOnMain>()
    private val subscriptionList = mutableListOf<SubscriptionNotes>()
    private val documentsList = mutableListOf<DocToSign>()

    fun setLoanPaymentList(loanPaymentList: ArrayList<Product>) {
        loanPaymentNotice.clear()
        loanPaymentNotice.addAll(loanPaymentList)
        notifyDataSetChanged()
    }

    /**
     * Null entries are dropped before storing, so indexes into creditList only ever reach non-null
     * applications.
     */
    fun setCreditApplicationsList(applicationsList: ArrayList<CreditApplicationOnMain?>) {
        creditList.clear()
        creditList.addAll(applicationsList.filterNotNull())
        notifyDataSetChanged()
    }

    fun setSubscriptionsList(subscriptionsList: ArrayList<SubscriptionNotes>) {
        subscriptionList.clear()
        subscriptionList.addAll(subscriptionsList)
        notifyDataSetChanged()
    }

    fun setDocumentsList(documentsList: ArrayList<DocToSign>) {
        this.documentsList.clear()
        this.documentsList.addAll(documentsList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_notice, parent, false)
        val holder = ViewHolder(view, collapsingListener)
        // The listener reads the holder's current adapter position when the click happens, so it
        // stays correct after the holder is reused for another row.
        view.setOnClickListener {
            val adapterPosition = holder.adapterPosition
            if (adapterPosition != RecyclerView.NO_POSITION) {
                // the documents row, if present, sits right after the loan payments
                val noticePosition = adapterPosition - if (documentsList.isNotEmpty()) 1 else 0
                when {
                    loanPaymentNotice.isNotEmpty() && loanPaymentNotice.size > adapterPosition -> listener.clickLoanPaymentNotice(
                        loanPaymentNotice[adapterPosition]
                    )
                    documentsList.isNotEmpty() && adapterPosition == loanPaymentNotice.size -> {
                        listener.clickDocumentNotice()
                    }
                    creditList.isNotEmpty() && creditList.size > noticePosition - loanPaymentNotice.size -> listener.clickCreditApplicationNotice(
                        creditList[noticePosition - loanPaymentNotice.size]
                    )
                    // This is reached only once every earlier group has been passed, so the
                    // remainder of the offset subtraction indexes the subscription list.
                    subscriptionList.isNotEmpty() -> listener.clickSubscriptionNotice(
                        subscriptionList[noticePosition - creditList.size - loanPaymentNotice.size]
                    )
                }
            }
        }
        return holder
    }

    /**
     * The documents group adds at most one row, and only when documentsList is non-empty.
     */
    override fun getItemCount() = loanPaymentNotice.size + creditList.size + subscriptionList.size + if (documentsList.isNotEmpty()) 1 else 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when {
            loanPaymentNotice.isNotEmpty() && loanPaymentNotice.size > position ->
                holder.bindLoanPayment(loanPaymentNotice[position])
            // When there are no loans, loanPaymentNotice.size is 0, so both sides of the OR pick
            // row 0.
            documentsList.isNotEmpty() && (loanPaymentNotice.isEmpty() && position == 0 || position == loanPaymentNotice.size) ->
                holder.bindDocumentsPlace(documentsList.filter {
                    it.status.code == DocToSign.Status.DocToSignStatus.NEED_TO_SIGN ||
                            it.status.code == DocToSign.Status.DocToSignStatus.WARNING_SIGN
                }.size)
            else -> {
                val noticePosition = position - if (documentsList.isNotEmpty()) 1 else 0
                when {
                    // This is the same check as in the click handler, written as credits plus
                    // loans compared with noticePosition.
                    creditList.isNotEmpty() && creditList.size + loanPaymentNotice.size > noticePosition ->
                        holder.bindApplication(creditList[noticePosition - loanPaymentNotice.size])
                    subscriptionList.isNotEmpty() ->
                        holder.bindFine(subscriptionList[noticePosition - creditList.size - loanPaymentNotice.size])
                }
            }
        }
        // This runs after every bind because recycled holders may have shown the top row earlier.
        holder.setVisibilityTopView()
    }

    /**
     * A single holder type serves every notice kind. Each bind method resets the badge, the extra
     * text and the amount visibility, so that nothing from a previous row stays on screen.
     */
    class ViewHolder(itemView: View, private val collapsingListener: () -> Unit) :
        RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.image_notice)
        val title: TextView = itemView.findViewById(R.id.text_notice)
        private val textCategory: TextView = itemView.findViewById(R.id.text_category_notice)
        private val amountText: SumTextView = itemView.findViewById(R.id.amount_notice)
        private val buttonCollapse: Button = itemView.findViewById(R.id.imageButton_collapse)
        private val arrowCollapse: ImageView = itemView.findViewById(R.id.image_arrow)
        private val itemNoticeNumber: TextView = itemView.findViewById(R.id.itemNoticeNumber)
        private val textExtra: TextView = itemView.findViewById(R.id.text_extra_notice)

        /**
         * The collapse click listeners and the removal of the outline providers are applied only
         * on API level 21 and above.
         */
        init {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                buttonCollapse.outlineProvider = null
                arrowCollapse.outlineProvider = null
                buttonCollapse.setOnClickListener { collapsingListener() }
                arrowCollapse.setOnClickListener { collapsingListener() }
            }
        }

        /**
         * A Loan takes its name, payment amount and currency from its own fields. A Card builds
         * its title from a string resource and last4Pan, and takes its date and amount from
         * card.account.loan.nextPayment. A null product leaves the title, category and amount as
         * they were.
         */
        fun bindLoanPayment(loanProduct: Product?) {
            image.visibility = View.VISIBLE
            loanProduct?.let {
                image.setImageResource(R.drawable.ic_notification_bad)
                (loanProduct as? Loan)?.let { loan ->
                    title.text = loan.productName
                    textCategory.text = textCategory.resources.getString(
                        R.string.loan_payment_date,
                        loan.nextPayment?.date?.substring(0, 6)
                    )
                    amountText.setSum(loan.paymentAmount, loan.currency)
                }
                (loanProduct as? Card)?.let { card ->
                    val message =
                        title.resources.getString(R.string.credit_card) + " · " + card.last4Pan
                    title.text = message
                    textCategory.text = textCategory.resources.getString(
                        R.string.loan_payment_date,
                        card.account.loan.nextPayment?.date?.substring(0, 6)
                    )
                    amountText.setSum(card.account.loan.nextPayment?.amount, card.currency)
                }
            }
            itemNoticeNumber.setVisibility(false)
            itemNoticeNumber.text = ""
            amountText.visibility = View.VISIBLE
            textExtra.visibility = View.GONE
        }

        /**
         * The icon and title resource are chosen in this priority: an application with a pprId
         * comes first, then one with a state code, and any other application hides the icon. If
         * the application is null, only the resets at the end run.
         */
        fun bindApplication(application: CreditApplicationOnMain?) {
            application?.let {
                val stringTitle = when {
                    application.pprId != null -> {
                        image.visibility = View.VISIBLE
                        image.setImageResource(R.drawable.ic_approved)
                        R.string.application_ppr
                    }
                    application.state != null && application.state.code != null -> {
                        image.visibility = View.VISIBLE
                        image.setImageResource(application.state.code.res)
                        R.string.application_for_loan
                    }
                    else -> {
                        image.visibility = View.GONE
                        R.string.application_for_loan
                    }
                }
                // A null currency format becomes an empty string, so the title format always
                // receives a string.
                val cur: String = SumTextView.formatCurrency(application.anyCurrency, false).orEmpty()
                title.text = title.context.getString(stringTitle, NumberUtils.formatSum(application.anyAmount), cur)
                val stateCode = application.state?.code
                if (stateCode != null) {
                    textCategory.setText(stateCode.textStatus)
                } else {
                    textCategory.text = ""
                }
            }
            itemNoticeNumber.setVisibility(false)
            itemNoticeNumber.text = ""
            setVisibilityViewsFirstCard(true)
            textExtra.visibility = View.GONE
        }

        /**
         * The amount is always shown in RUB. The title and category come straight from fio and
         * subscriptionTypeName.
         */
        fun bindFine(subscriptionCharges: SubscriptionNotes) {
            image.visibility = View.VISIBLE
            image.setImageResource(R.drawable.ic_notification_bad)
            title.text = subscriptionCharges.fio
            textCategory.text = subscriptionCharges.subscriptionTypeName
            amountText.setSum(subscriptionCharges.amount, Currency.RUB)
            itemNoticeNumber.setVisibility(false)
            itemNoticeNumber.text = ""
            setVisibilityViewsFirstCard(false)
            // The discount line is shown and filled only when discountPeriod is non-null and
            // non-empty. Otherwise it stays hidden and keeps any old text.
            textExtra.setVisibility(subscriptionCharges.discountPeriod?.isNotEmpty() == true)
            if (subscriptionCharges.discountPeriod?.isNotEmpty() == true) {
                textExtra.text = textExtra.resources.getString(R.string.discount_until, subscriptionCharges.discountPeriod)
            }
        }

        /**
         * The number badge is hidden when the count is 0, but its text is still set.
         */
        fun bindDocumentsPlace(number: Int) {
            image.visibility = View.VISIBLE
            image.setImageResource(R.drawable.ic_document)
            title.setText(R.string.documents_to_sign_text)
            textCategory.text = ""
            itemNoticeNumber.setVisibility(number != 0)
            itemNoticeNumber.text = number.toString()
            setVisibilityViewsFirstCard(true)
            textExtra.visibility = View.GONE
        }

        /**
         * Only the row at position 0 shows the collapse button and the arrow.
         */
        fun setVisibilityTopView() {
            buttonCollapse.visibility = if (position == 0) View.VISIBLE else View.GONE
            arrowCollapse.visibility = if (position != 0) View.GONE else View.VISIBLE
        }

        /**
         * This reads the badge visibility, so each bind method must call
         * itemNoticeNumber.setVisibility before calling it. The amount view then gets whether this
         * is not a credit row and whether the badge is hidden.
         */
        private fun setVisibilityViewsFirstCard(isCredit: Boolean) {
            val visible = (itemNoticeNumber.visibility == View.VISIBLE)
            amountText.setVisibility(!isCredit, !visible)
        }
    }
}
