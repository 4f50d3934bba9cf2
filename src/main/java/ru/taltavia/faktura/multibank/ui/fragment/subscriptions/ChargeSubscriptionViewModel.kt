/*
 * Holds the subscription and charge entry chosen on the charge screens. It leaves turning a
 * subscription's raw charges into note entries to the injected notes interactor.
 */
package ru.taltavia.faktura.multibank.ui.fragment.subscriptions

import ru.taltavia.faktura.multibank.model.Subscription
import ru.taltavia.faktura.multibank.model.SubscriptionCharges
import ru.taltavia.faktura.multibank.model.SubscriptionNotes
import ru.taltavia.faktura.multibank.storage.INotesInteractor

class ChargeSubscriptionViewModel(val notesInteractor: INotesInteractor) : IChargeSubscriptionViewModel {
    override var selectedSubscription: Subscription? = null
    override var selectedSubscriptionNotes: SubscriptionNotes? = null

    /**
     * Delegates directly, so a null charge list reaches the interactor unchanged.
     */
    override fun getChargeList(subscription: Subscription, subscriptionChargeList: ArrayList<SubscriptionCharges>?): ArrayList<SubscriptionNotes> {
        return notesInteractor.getChargeList(subscription, subscriptionChargeList)
    }
}
