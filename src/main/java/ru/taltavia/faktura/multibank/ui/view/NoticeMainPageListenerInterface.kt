/*
 * Callbacks a host implements to react to taps on main page notices: documents, loan payments,
 * credit applications, subscriptions and the show-all entry.
 */
package ru.taltavia.faktura.multibank.ui.view

import ru.taltavia.faktura.multibank.model.CreditApplicationOnMain
import ru.taltavia.faktura.multibank.model.Product
import ru.taltavia.faktura.multibank.model.SubscriptionNotes

interface NoticeMainPageListenerInterface {
    fun clickDocumentNotice()
    fun clickLoanPaymentNotice(loanProduct: Product)
    fun clickCreditApplicationNotice(application: CreditApplicationOnMain)
    fun clickShowAllNotice()
    fun clickSubscriptionNotice(subscription: SubscriptionNotes)
}
