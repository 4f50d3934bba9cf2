/*
 * Drives a stacked notice block that merges four categories (credit applications, subscriptions,
 * loan or card payments and documents to sign) into one collapsed first card, up to two decorative
 * cards behind it, and an expandable RecyclerView list. Each start method replaces its category's
 * stored list, recomputes the stack depth, may redraw the first card, and hands the list to one
 * shared NoticeAdapter. Whatever the call order, the first card ends up showing loan payments over
 * documents over credits over subscriptions, because each setter checks which other lists are
 * non-empty. Tapping the first card opens a lone item or expands the list, and the adapter's
 * collapsing callback returns to the stacked state.
 */
package ru.taltavia.faktura.multibank.ui.view

import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.ext.setVisibility
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.model.CreditApplicationOnMain
import ru.taltavia.faktura.multibank.model.Currency
import ru.taltavia.faktura.multibank.model.DocToSign
import ru.taltavia.faktura.multibank.model.DocToSign.Status.DocToSignStatus
import ru.taltavia.faktura.multibank.model.Loan
import ru.taltavia.faktura.multibank.model.Product
import ru.taltavia.faktura.multibank.model.SubscriptionNotes
import ru.taltavia.faktura.multibank.ui.adapter.NoticeAdapter
import ru.taltavia.faktura.multibank.util.NumberUtils

/**
 * Every child view is looked up once at construction and stored in a non-null property, so the
 * given view must contain each referenced id or construction throws.
 */
class NoticeMainPage(val view: View, val listener: NoticeMainPageListenerInterface) {

    private val constrainNoticeAll: ConstraintLayout = view.findViewById(R.id.constrain_notice_all)

    /**
     * The two fake cards only suggest depth: showNotice shows the second when more than one notice
     * exists and the third when more than two do.
     */
    private val cardFakeSecond: CardView = view.findViewById(R.id.card_second_fake)

    private val cardFakeThird: CardView = view.findViewById(R.id.card_third_fake)

    private val constrainStart: ConstraintLayout = view.findViewById(R.id.constrain_notice_start)

    private val recyclerView: RecyclerView = view.findViewById(R.id.recycler_notice)

    /**
     * Elements are nullable, but startCreditNotices stores a list only when its first element is
     * non-null, and the click listener relies on that with !!.
     */
    private val creditNotice: ArrayList<CreditApplicationOnMain?> = ArrayList()

    /**
     * True only while the first card shows a credit application. collapseNotice and
     * notifyNoticeAdapter check it to redraw that card after a delay.
     */
    private var hasFirstCreditNotise = false

    private val subscriptionNotice: ArrayList<SubscriptionNotes> = ArrayList()

    private val loanPaymentNotice: ArrayList<Product> = ArrayList()

    private val documentNotice: ArrayList<DocToSign> = ArrayList()

    private val cardFirst: CardView = view.findViewById(R.id.card_first)
    private val textFirst: TextView = view.findViewById(R.id.text_notice_first)
    private val textCategory: TextView = view.findViewById(R.id.text_category_notice)
    private val textExtra: TextView = view.findViewById(R.id.text_extra_notice)
    private val amountText: SumTextView = view.findViewById(R.id.amount_notice)
    private val imageFirst: ImageView = view.findViewById(R.id.image_notice_first)
    private val itemNoticeNumber: TextView = view.findViewById(R.id.itemNoticeNumber)

    /**
     * True while the list is expanded. setViewVisibility turns it into start layout hidden and
     * list shown.
     */
    private var isCardClicked = false
    private var isCollapse = false

    /**
     * Exactly one item across all categories opens it directly. Documents alone, in any number,
     * open the document screen. Anything else expands the list if it is collapsed. Example: one
     * loan and two subscriptions match no single-item branch and expand. An already expanded or
     * fully empty block does nothing.
     */
    private val listenerFirstCardClick = View.OnClickListener {
        when {
            loanPaymentNotice.size == 1 && subscriptionNotice.size == 0 && creditNotice.size == 0 && documentNotice.size == 0 ->
                listener.clickLoanPaymentNotice(loanPaymentNotice[0])
            subscriptionNotice.size == 1 && loanPaymentNotice.size == 0 && creditNotice.size == 0 && documentNotice.size == 0 ->
                listener.clickSubscriptionNotice(subscriptionNotice[0])
            creditNotice.size == 1 && loanPaymentNotice.size == 0 && subscriptionNotice.size == 0 && documentNotice.size == 0 ->
                listener.clickCreditApplicationNotice(creditNotice[0]!!)
            creditNotice.size == 0 && subscriptionNotice.size == 0 && documentNotice.size != 0 && loanPaymentNotice.size == 0 ->
                listener.clickDocumentNotice()
            !isCardClicked && (creditNotice.size != 0 || subscriptionNotice.size != 0 || documentNotice.size != 0 || loanPaymentNotice.size != 0) -> {
                isCardClicked = true
                setViewVisibility()
                isCollapse = false
            }
        }
    }

    init {
        cardFirst.setOnClickListener(listenerFirstCardClick)
    }

    private fun collapseNotice() {
        isCollapse = true
        isCardClicked = false
        setViewVisibility()

        // The redraw is posted to the calling thread's looper 200 ms later and reads
        // creditNotice[0] at that moment, not at the time of the call.
        if (hasFirstCreditNotise) {
            Handler().postDelayed({
                creditNotice[0]?.let {
                    setCreditValueFirstCard(it)
                }
            }, 200)
        }
    }

    /**
     * A null or empty input, or one whose first element is null, changes nothing. Depth example: 3
     * credits, 2 subscriptions, 5 documents and no loans give 3+2+1+0=6, so both fake cards show.
     */
    fun startCreditNotices(applications: ArrayList<CreditApplicationOnMain?>?) {
        if (applications == null || applications.size == 0) return
        val list: ArrayList<CreditApplicationOnMain?>

        if (applications[0] != null) {
            creditNotice.clear()
            creditNotice.addAll(applications)
            // list is the field itself, not a copy, so it is this field that is passed to the
            // adapter.
            list = creditNotice
            val hasDocuments = documentNotice.isNotEmpty()
            showNotice(list.size + subscriptionNotice.size + (if (hasDocuments) 1 else 0) + loanPaymentNotice.size)
            list[0]?.let {
                // The credit card is drawn only when neither documents nor loan payments are
                // present, since both take the first card first.
                if (!hasDocuments && loanPaymentNotice.size == 0) {
                    setCreditValueFirstCard(it)
                }
            }

        } else return

        recyclerView.layoutManager = LinearLayoutManager(view.context)

        // One adapter serves all categories. The first start call to run creates it with
        // collapseNotice as its collapsing callback, and later calls only pass their own list. The
        // cast assumes nothing else replaced the adapter.
        if (recyclerView.adapter != null) {
            val adapter = recyclerView.adapter as NoticeAdapter
            adapter.setCreditApplicationsList(list)
        } else {
            val adapter = NoticeAdapter(listener, collapsingListener = {
                collapseNotice()
            })
            adapter.setCreditApplicationsList(list)
            recyclerView.adapter = adapter
        }

        // This reapplies the current expanded or collapsed state, so a refresh while expanded
        // keeps the list on screen.
        setViewVisibility()
    }

    fun startSubscriptionNotices(subscriptions: ArrayList<SubscriptionNotes>?) {
        if (subscriptions == null || subscriptions.size == 0) return

        subscriptionNotice.clear()
        subscriptionNotice.addAll(subscriptions)

        val hasDocuments = documentNotice.isNotEmpty()
        showNotice(subscriptions.size + creditNotice.size + (if (hasDocuments) 1 else 0) + loanPaymentNotice.size)

        // Subscriptions have the lowest priority and reach the first card only when all three
        // other lists are empty.
        if (loanPaymentNotice.size == 0 && creditNotice.size == 0 && !hasDocuments)
            subscriptions[0].let {
                setSubscriptionValueFirstCard(it)
            }

        recyclerView.layoutManager = LinearLayoutManager(view.context)

        if (recyclerView.adapter != null) {
            val adapter = recyclerView.adapter as NoticeAdapter
            adapter.setSubscriptionsList(subscriptions)
        } else {
            val adapter = NoticeAdapter(
                    listener, collapsingListener = {
                collapseNotice()
            })
            adapter.setSubscriptionsList(subscriptions)
            recyclerView.adapter = adapter
        }

        setViewVisibility()
    }

    /**
     * Loan payments have the highest priority, so a non-empty list always redraws the first card.
     */
    fun startLoanPaymentNotices(productList: ArrayList<Product>?) {
        if (productList != null && productList.size != 0) {
            loanPaymentNotice.clear()
            loanPaymentNotice.addAll(productList)
            val hasDocuments = documentNotice.isNotEmpty()
            showNotice(productList.size + subscriptionNotice.size + creditNotice.size + (if (hasDocuments) 1 else 0))

            loanPaymentNotice[0].let {

                setLoanPaymentValueFirstCard(it)
            }

            recyclerView.layoutManager = LinearLayoutManager(view.context)

            if (recyclerView.adapter != null) {
                val adapter = recyclerView.adapter as NoticeAdapter
                adapter.setLoanPaymentList(loanPaymentNotice)
            } else {
                val adapter = NoticeAdapter(listener, collapsingListener = {
                    collapseNotice()
                })
                adapter.setLoanPaymentList(loanPaymentNotice)
                recyclerView.adapter = adapter
            }

            setViewVisibility()
        } else if (loanPaymentNotice.isNotEmpty() && recyclerView.adapter != null) {
            loanPaymentNotice.clear()
            val adapter = recyclerView.adapter as NoticeAdapter
            adapter.setLoanPaymentList(loanPaymentNotice)
            collapseNotice()

            when {
                // Copies are passed because each start method clears its own field before addAll.
                // Passing the field itself would empty it. The branch order (documents, credits,
                // subscriptions) follows the first-card priority.
                documentNotice.isNotEmpty() -> startDocumentsToSign(ArrayList(documentNotice))
                creditNotice.isNotEmpty() -> startCreditNotices(ArrayList(creditNotice))
                subscriptionNotice.isNotEmpty() -> startSubscriptionNotices(ArrayList(subscriptionNotice))
                else -> constrainStart.setVisibility(false)
            }
        }
    }

    fun startDocumentsToSign(documents: ArrayList<DocToSign>) {
        // Only WARNING_SIGN and NEED_TO_SIGN documents are kept. However many remain, they count
        // as one notice in the stack depth.
        val list = documents.filter {
            it.status.code == DocToSignStatus.WARNING_SIGN || it.status.code == DocToSignStatus.NEED_TO_SIGN
        }

        documentNotice.clear()
        documentNotice.addAll(list)

        // With no documents to sign, the block is hidden and then re-shown by replaying
        // subscriptions, then credits, then loan payments, so the highest priority category ends
        // up drawn on the first card.
        if (list.isEmpty()) {
            // Even when nothing is left to sign, the adapter's document list is emptied so the
            // expanded list drops old rows.
            if (recyclerView.adapter != null) {
                val adapter = recyclerView.adapter as NoticeAdapter
                adapter.setDocumentsList(ArrayList(list))
            } else {
                val adapter = NoticeAdapter(listener, collapsingListener = {
                    collapseNotice()
                })
                adapter.setDocumentsList(ArrayList(list))
                recyclerView.adapter = adapter
            }

            // Each replay call re-shows the block when its category is non-empty. If all are empty
            // it stays hidden. The copies again keep each method from clearing its own source.
            constrainNoticeAll.visibility = View.GONE
            startSubscriptionNotices(ArrayList(subscriptionNotice))
            startCreditNotices(ArrayList(creditNotice))
            startLoanPaymentNotices(ArrayList(loanPaymentNotice))
        } else {

            // Here the depth counts subscriptions, credits and one for documents.
            showNotice(subscriptionNotice.size + creditNotice.size + 1)
            // Documents yield the first card only to loan payments. Example: four pending
            // documents show the badge with 4.
            if (loanPaymentNotice.isEmpty()) {
                setDocumentValueFirstCard(list.size)
            }

            recyclerView.layoutManager = LinearLayoutManager(view.context)

            if (recyclerView.adapter != null) {
                val adapter = recyclerView.adapter as NoticeAdapter
                adapter.setDocumentsList(ArrayList(list))
            } else {
                val adapter = NoticeAdapter(listener, collapsingListener = {
                    collapseNotice()
                })
                adapter.setDocumentsList(ArrayList(list))
                recyclerView.adapter = adapter
            }

            setViewVisibility()
        }
    }

    /**
     * Size 1 shows no fake cards, 2 shows the second, and 3 or more shows both. The whole block is
     * made visible each time.
     */
    private fun showNotice(size: Int) {
        constrainNoticeAll.visibility = View.VISIBLE
        cardFakeSecond.setVisibility(size > 1)
        cardFakeThird.setVisibility(size > 2)
    }

    private fun setViewVisibility() {
        constrainStart.setVisibility(!isCardClicked)
        recyclerView.setVisibility(isCardClicked)
    }

    /**
     * An application with pprId gets the approved icon and PPR text. Otherwise its state code's
     * icon is shown, or the image is hidden when there is no code.
     */
    private fun setCreditValueFirstCard(application: CreditApplicationOnMain) {
        val text: Int

        if (application.pprId != null) {
            imageFirst.setImageResource(R.drawable.ic_approved)
            text = R.string.application_ppr
        } else {
            if (application.state != null && application.state.code != null) {
                imageFirst.visibility = View.VISIBLE
                imageFirst.setImageResource(application.state.code.res)
            } else
                imageFirst.visibility = View.GONE

            text = R.string.application_for_loan
        }

        val currency = SumTextView.formatCurrency(application.anyCurrency, false)
        // The amount and currency go into the main text. A null formatted currency becomes an
        // empty string.
        textFirst.text = view.context.getString(text, NumberUtils.formatSum(application.anyAmount), currency
                ?: "")
        // The status text is shown only when the state and its code are present.
        val stateCode = application.state?.code
        if (stateCode != null) textCategory.setText(stateCode.textStatus) else textCategory.text = ""
        textCategory.setVisibility(true)
        itemNoticeNumber.setVisibility(false)
        itemNoticeNumber.text = ""
        // Passing true hides the separate amount view, since the sum is already in the main text.
        setVisibilityViewsFirstCard(true)
        hasFirstCreditNotise = true
    }

    private fun setLoanPaymentValueFirstCard(loanProduct: Product) {
        imageFirst.setImageResource(R.drawable.ic_notification_bad)

        if (loanProduct is Loan) {
            textFirst.text = loanProduct.productName
            // Only the first five characters of the next payment's date string are shown.
            textCategory.text = textCategory.resources.getString(R.string.loan_payment_date, loanProduct.nextPayment?.date?.substring(0, 5))
            amountText.setSum(loanProduct.paymentAmount, loanProduct.currency)
        }

        if (loanProduct is Card) {
            // The title is the credit card label, a middle dot and the last four PAN digits. For
            // cards the date and amount come from the account's loan next payment.
            textFirst.text = textFirst.resources.getString(R.string.credit_card) + " \u00B7 " + loanProduct.last4Pan
            textCategory.text = textCategory.resources.getString(R.string.loan_payment_date, loanProduct.account.loan.nextPayment?.date?.substring(0, 5))
            amountText.setSum(loanProduct.account.loan.nextPayment?.amount, loanProduct.currency)
        }

        // The badge must be hidden before setVisibilityViewsFirstCard, which reads its visibility.
        itemNoticeNumber.setVisibility(false)
        itemNoticeNumber.text = ""
        setVisibilityViewsFirstCard(false)
        hasFirstCreditNotise = false
    }

    private fun setSubscriptionValueFirstCard(subscriptionNotes: SubscriptionNotes) {
        imageFirst.setImageResource(R.drawable.ic_notification_bad)
        textFirst.text = subscriptionNotes.fio
        textCategory.text = subscriptionNotes.subscriptionTypeName
        amountText.setSum(subscriptionNotes.amount, Currency.RUB)
        itemNoticeNumber.setVisibility(false)
        itemNoticeNumber.text = ""
        setVisibilityViewsFirstCard(false)
        hasFirstCreditNotise = false

        // This must follow setVisibilityViewsFirstCard, which always hides textExtra. The discount
        // line shows only when a period is present.
        if (!subscriptionNotes.discountPeriod.isNullOrEmpty()) {
            textExtra.setVisibility(true)
            textExtra.text = textExtra.resources.getString(R.string.discount_until, subscriptionNotes.discountPeriod)
        }
    }

    private fun setDocumentValueFirstCard(number: Int) {
        imageFirst.setImageResource(R.drawable.ic_document)
        textFirst.setText(R.string.documents_to_sign_text)
        textCategory.text = ""
        // The badge is shown only for a non-zero count. startDocumentsToSign passes the size of a
        // non-empty list, so it is at least 1.
        itemNoticeNumber.setVisibility(number != 0)
        itemNoticeNumber.text = number.toString()
        setVisibilityViewsFirstCard(true)
        hasFirstCreditNotise = false
    }

    private fun setVisibilityViewsFirstCard(isCredit: Boolean) {
        // The amount view is told whether the card is non-credit and whether the badge is hidden.
        // Callers set badge visibility first for this reason.
        amountText.setVisibility(!isCredit, itemNoticeNumber.visibility != View.VISIBLE)
        textExtra.visibility = View.GONE
    }

    /**
     * All rows are rebound. If the collapsed first card shows a credit application, it is redrawn
     * 200 ms later from the current first credit entry.
     */
    fun notifyNoticeAdapter() {
        recyclerView.adapter?.notifyDataSetChanged()

        if (hasFirstCreditNotise && constrainStart.visibility == View.VISIBLE) {
            Handler().postDelayed({
                creditNotice[0]?.let {
                    setCreditValueFirstCard(it)
                }
            }, 200)
        }
    }
}
