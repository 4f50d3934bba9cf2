/*
 * Defines the view model used by the charge screens: two mutable selection slots and a method that
 * converts a subscription's charges, which may be null, into note entries.
 */
package ru.taltavia.faktura.multibank.ui.fragment.subscriptions

import ru.taltavia.faktura.multibank.model.Subscription
import ru.taltavia.faktura.multibank.model.SubscriptionCharges
import ru.taltavia.faktura.multibank.model.SubscriptionNotes

interface IChargeSubscriptionViewModel {
    var selectedSubscription: Subscription?
    var selectedSubscriptionNotes: SubscriptionNotes?
    fun getChargeList(subscription: Subscription, subscriptionChargeList: ArrayList<SubscriptionCharges>?): ArrayList<SubscriptionNotes>
}
