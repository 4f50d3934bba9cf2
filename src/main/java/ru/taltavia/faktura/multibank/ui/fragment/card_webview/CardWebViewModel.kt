/*
 * Queues saved cards for deletion, then deletes each one through the host fragment. Callers fill
 * cardListForDeleting and set lastSelectedCard before calling sendDeletingCardRequest, which
 * empties both afterwards.
 */
package ru.taltavia.faktura.multibank.ui.fragment.card_webview

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.taltavia.faktura.multibank.api.datadroid.request.DeleteMPICardRequest
import ru.taltavia.faktura.multibank.model.B2PCard
import ru.taltavia.faktura.multibank.ui.fragment.PaymentFragment
import ru.taltavia.faktura.multibank.util.FakturaApp

class CardWebViewModel : ViewModel() {
    var lastSelectedCard: B2PCard? = null
    val cardListForDeleting = ArrayList<B2PCard>()
    val eventDeletingCard = MutableLiveData<Unit>()

    fun sendDeletingCardRequest(host: PaymentFragment, isSavedToTemplate: Boolean) {
        cardListForDeleting.forEach { card ->
            when (isSavedToTemplate) {
                // When saved to a template, the last selected card is kept. For example, with
                // queue [A, B] and A selected, only B is deleted.
                true -> if (card != lastSelectedCard) {
                    deleteCard(host, card)
                }
                else -> deleteCard(host, card)
            }
        }
        // Clearing after the loop means a repeat call deletes nothing until new cards are queued.
        cardListForDeleting.clear()
        lastSelectedCard = null
    }

    /**
     * Sends the server delete request and removes the card from the helper's list. It then emits
     * eventDeletingCard, so observers get one event per deleted card.
     */
    private fun deleteCard(host: PaymentFragment, card: B2PCard) {
        FakturaApp.crashlytics.log("DROID-10744 CardWebViewModel we deleting")
        host.sendRequest(DeleteMPICardRequest(card.id))
        host.accountsRequestHelper.dellOtherCard(card)
        eventDeletingCard.value = Unit
    }
}
