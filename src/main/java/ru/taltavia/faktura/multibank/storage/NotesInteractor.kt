/*
 * Flattens server subscription charge groups into SubscriptionNotes, one note per charge, each
 * copying its group's fio and type name. createSubscriptionNotes takes every group, while
 * getChargeList keeps only groups whose subscriptionId equals the given subscription's. Both build
 * a fresh list, return it empty for null or empty input, and sort it by the parsed transfer date.
 */
package ru.taltavia.faktura.multibank.storage

import ru.taltavia.faktura.multibank.model.Subscription
import ru.taltavia.faktura.multibank.model.SubscriptionCharges
import ru.taltavia.faktura.multibank.model.SubscriptionNotes
import ru.taltavia.faktura.multibank.util.TimeUtils

class NotesInteractor : INotesInteractor {
    override fun createSubscriptionNotes(subscriptionChargeList: ArrayList<SubscriptionCharges>?): ArrayList<SubscriptionNotes> {
        val subscriptionNotes = arrayListOf<SubscriptionNotes>()

        // isNullOrEmpty also smart-casts the list to non-null for the loop below. A null or empty
        // list yields an empty result, never null.
        if (subscriptionChargeList.isNullOrEmpty()) {
            return subscriptionNotes
        }

        // A group whose charges is null adds nothing. A group with three charges adds three notes
        // that share its fio, type name and subscriptionId.
        subscriptionChargeList.forEach { subscriptionCharges ->

            subscriptionCharges.charges?.forEach { charge ->
                subscriptionNotes.add(
                        SubscriptionNotes(
                                fio = subscriptionCharges.fio,
                                subscriptionTypeName = subscriptionCharges.subscriptionTypeName,
                                uin = charge.uin,
                                amount = charge.amount,
                                subscriptionTransferDate = charge.date,
                                subscriptionProviderName = charge.name,
                                subscriptionId = subscriptionCharges.subscriptionId,
                                discountPeriod = charge.discountPeriod
                        )
                )
            }

        }
        // Ordered by transfer date, oldest first; the server writes it as "dd.MM.yyyy".
        subscriptionNotes.sortBy { TimeUtils.parseDateFromServer(it.subscriptionTransferDate) }

        return subscriptionNotes
    }

    /**
     * Same flattening as createSubscriptionNotes, limited to one subscription. If several groups
     * carry the same id, all their charges are merged into one sorted list.
     */
    override fun getChargeList(
            subscription: Subscription,
            subscriptionChargeList: ArrayList<SubscriptionCharges>?
    ): ArrayList<SubscriptionNotes> {
        val subscriptionNotes: ArrayList<SubscriptionNotes> = arrayListOf()

        if (subscriptionChargeList.isNullOrEmpty()) {
            return subscriptionNotes
        }

        subscriptionChargeList.forEach { subscriptionCharges ->

            if (subscriptionCharges.subscriptionId != subscription.subscriptionId) {
                // Skips just this group, like continue; it does not return from getChargeList.
                return@forEach
            }

            // subscriptionId is taken from the argument, which equals the group's id here because
            // of the check above.
            subscriptionCharges.charges?.forEach { charge ->
                subscriptionNotes.add(
                        SubscriptionNotes(
                                fio = subscriptionCharges.fio,
                                subscriptionTypeName = subscriptionCharges.subscriptionTypeName,
                                uin = charge.uin,
                                amount = charge.amount,
                                subscriptionTransferDate = charge.date,
                                subscriptionProviderName = charge.name,
                                subscriptionId = subscription.subscriptionId,
                                discountPeriod = charge.discountPeriod
                        )
                )
            }

        }
        // Ordered by transfer date, oldest first.
        subscriptionNotes.sortBy { TimeUtils.parseDateFromServer(it.subscriptionTransferDate) }

        return subscriptionNotes
    }
}
