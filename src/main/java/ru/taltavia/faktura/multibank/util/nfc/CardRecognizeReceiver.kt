/*
 * Turns a card broadcast into one call of the given callback, so a screen can register this
 * receiver and get the card without reading extras itself.
 */
package ru.taltavia.faktura.multibank.util.nfc

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import java.io.Serializable

/**
 * Receives the card that NFCActivity has read: its number, expiry date and card type. Broadcasts
 * without a card number are ignored.
 */
class CardRecognizeReceiver(
    private val onCardRecognized: (cardNumber: String, expireDate: Serializable?, cardType: String?) -> Unit
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val cardNumber = intent?.getStringExtra(CARD_NUMBER) ?: return
        // The expiry date goes on as the raw Serializable extra, unconverted, so the callback must
        // cast it to whatever type the sender stored; it and the card type are null when absent.
        onCardRecognized(cardNumber, intent.getSerializableExtra(CARD_EXPIRED_AT), intent.getStringExtra(CARD_TYPE))
    }

    private companion object {
        // the extra keys NFCActivity puts the card under
        const val CARD_NUMBER = "card_number"
        const val CARD_EXPIRED_AT = "card_expired_at"
        const val CARD_TYPE = "card_type"
    }
}
