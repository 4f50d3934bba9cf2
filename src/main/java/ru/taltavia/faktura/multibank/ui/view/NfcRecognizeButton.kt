/*
 * An image button that starts NFCActivity when tapped, provided the device has an NFC adapter and
 * it is switched on. Otherwise it hands a "turn NFC on" string to cardListener. While the button
 * is attached to a window, it listens on its host Activity for NFCActivity.RECOGNIZE_CARD_ACTION.
 * Each card number it receives closes recognizeDialog and goes to cardListener. On detach the
 * dialog is closed and the receiver is removed.
 */
package ru.taltavia.faktura.multibank.ui.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.nfc.NfcAdapter
import android.nfc.NfcManager
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.ui.activity.NFCActivity
import ru.taltavia.faktura.multibank.util.nfc.CardRecognizeReceiver

class NfcRecognizeButton : AppCompatImageButton {
    interface CardNumberListener {
        fun onCardFound(number: String)
        fun onAskToTurnOnNfc(defaultMessage: String)

    }

    /**
     * Null when the system reports no default adapter. Each constructor sets it once, and it never
     * changes afterwards.
     */
    private val nfcAdapter: NfcAdapter?

    constructor(context: Context) : super(context) {
        val nfcManager = getContext().getSystemService(Context.NFC_SERVICE) as NfcManager
        nfcAdapter = nfcManager.defaultAdapter
        setOnClickListener {
            // Whether NFC is enabled is checked at every tap, so switching NFC on in settings
            // takes effect without rebuilding the view.
            if (nfcAdapter != null && nfcAdapter.isEnabled) {
                getContext().startActivity(Intent(getContext(), NFCActivity::class.java))

            } else {
                // With no listener set, a tap while NFC is off or absent does nothing.
                cardListener?.onAskToTurnOnNfc(
                    getResources().getString(R.string.nfc_turn_on)
                )
            }
        }
    }

    /**
     * Same setup as the one-argument constructor. This is the constructor used when the button is
     * inflated from XML.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val nfcManager = getContext().getSystemService(Context.NFC_SERVICE) as NfcManager
        nfcAdapter = nfcManager.defaultAdapter
        setOnClickListener {
            if (nfcAdapter != null && nfcAdapter.isEnabled) {
                getContext().startActivity(Intent(getContext(), NFCActivity::class.java))

            } else {
                cardListener?.onAskToTurnOnNfc(
                    getResources().getString(R.string.nfc_turn_on)
                )
            }
        }
    }

    /**
     * Same setup again, with an explicit default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val nfcManager = getContext().getSystemService(Context.NFC_SERVICE) as NfcManager
        nfcAdapter = nfcManager.defaultAdapter
        setOnClickListener {
            if (nfcAdapter != null && nfcAdapter.isEnabled) {
                getContext().startActivity(Intent(getContext(), NFCActivity::class.java))

            } else {
                cardListener?.onAskToTurnOnNfc(
                    getResources().getString(R.string.nfc_turn_on)
                )
            }
        }
    }

    /**
     * Receives both found card numbers and the prompt to enable NFC.
     */
    var cardListener: CardNumberListener? = null

    /**
     * Dismissed when a card number arrives and when the view detaches.
     */
    internal var recognizeDialog: AlertDialog? = null

    /**
     * True whenever NFC hardware exists, even if it is switched off.
     */
    fun isInitNfcAdapter():Boolean{
        return nfcAdapter!=null
    }


    /**
     * Only the first value delivered by the receiver is used; the other two are ignored.
     */
    private val nfcReceiver = CardRecognizeReceiver { cardNumber, _, _ ->
        recognizeDialog?.dismiss()
        cardListener?.onCardFound(cardNumber)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The Activity is the context itself or one ContextWrapper below it. Any deeper nesting
        // gives null, and then no receiver is registered.
        val activity = context as? Activity
                ?: (context as? ContextWrapper)?.baseContext as? Activity?
        activity?.let {
            // Not exported, so only broadcasts from this app reach the receiver.
            // androidx.core 1.6 (the newest whose resources Debian's aapt2 links) has no
            // ContextCompat.registerReceiver, so the platform call is made as it would make it.
            val filter = IntentFilter(NFCActivity.RECOGNIZE_CARD_ACTION)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.registerReceiver(nfcReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
            else it.registerReceiver(nfcReceiver, filter)
        }
        // Hidden only here; nothing in this class makes the button visible again.
        if (nfcAdapter == null) {
            visibility = View.GONE
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Keeps the recognize dialog from outliving the window the button was in.
        recognizeDialog?.dismiss()
        // Uses the same lookup as registration, so the unregister call reaches the same Activity.
        // Unregistering a receiver that was never registered throws IllegalArgumentException.
        val activity = context as? Activity
                ?: (context as? ContextWrapper)?.baseContext as? Activity?
        activity?.unregisterReceiver(nfcReceiver)
    }
}
