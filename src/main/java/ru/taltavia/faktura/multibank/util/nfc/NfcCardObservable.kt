/*
 * Turns an NFC discovery intent into a stream of NfcScannerState values. It first emits ReadCard,
 * takes the Tag from the intent and checks its technology list. It then connects through IsoDep
 * and hands that connection to an EMV parser. The parse result picks the next state. Only a card
 * with a number and a known scheme completes the stream; the other results emit a state and leave
 * the stream open. The IsoDep connection is closed in a finally block, and also by the emitter's
 * cancel action if the subscriber disposes while it is still connected.
 */
package ru.taltavia.faktura.multibank.util.nfc

import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.util.Log
import com.zaltevan.creditCardNfcReader.enums.EmvCardScheme
import com.zaltevan.creditCardNfcReader.parser.EmvParser
import com.zaltevan.creditCardNfcReader.utils.Provider
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.io.IOException

object NfcCardObservable {
    private const val NFC_A_TAG = "android.nfc.tech.NfcA"
    private const val NFC_B_TAG = "android.nfc.tech.NfcB"
    private const val NFC_ISO_DEP_TAG = "android.nfc.tech.IsoDep"

    fun create(intent: Intent): Observable<NfcScannerState> = Observable.create { emitter ->
        emitter.onNext(NfcScannerState.ReadCard)
        val tag = intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG) ?: run {
            emitter.onNext(NfcScannerState.TagIsNull)
            // Emits TagIsNull and returns without completing or erroring, so the subscriber sees
            // no terminal event.
            return@create
        }
        // Only ISO-DEP tags over NFC-A or NFC-B can be read as payment cards
        if (tag.toString().let { it.contains(NFC_ISO_DEP_TAG) && (it.contains(NFC_A_TAG) || it.contains(NFC_B_TAG)) }) {
            readCardData(emitter, tag)
        } else {
            emitter.onError(NfcScannerException("Tag is null", null))
        }
    }

    private fun readCardData(emitter: ObservableEmitter<NfcScannerState>, tag: Tag) {
        val mProvider = Provider()
        val isoDep = IsoDep.get(tag) ?: run {
            emitter.onError(NfcScannerException("IsoDep is null", null))
            return
        }
        try {
            isoDep.connect()
            // Set only after connect succeeds, so disposal closes a live connection. The
            // isConnected check skips closing when the finally block has already done so.
            emitter.setCancellable {
                if (isoDep.isConnected) {
                    close(isoDep)
                }
            }
            mProvider.setmTagCom(isoDep)
            val card = EmvParser(mProvider, true).readEmvCard()
            // Checks run in order. For example, a locked card reports LockedNfc even if its number
            // is also empty, and a null card is caught before any field is read.
            when {
                card == null -> emitter.onNext(NfcScannerState.UnknownCard)
                card.isNfcLocked -> emitter.onNext(NfcScannerState.LockedNfc)
                card.cardNumber.isNullOrEmpty() -> emitter.onNext(NfcScannerState.UnknownCard)
                card.type == EmvCardScheme.UNKNOWN -> emitter.onNext(NfcScannerState.UnknownCard)
                else -> {
                    emitter.onNext(NfcScannerState.CardDataReady(card))
                    emitter.onComplete()
                }
            }
        } catch (e: Throwable) {
            emitter.onError(NfcScannerException("NfcCard reader error", e))
        } finally {
            close(isoDep)
        }
    }

    /**
     * Swallows IOException and only logs it, so a failed close never reaches the emitter.
     */
    private fun close(isoDep: IsoDep) {
        try {
            isoDep.close()
        } catch (e: IOException) {
            Log.d("NfcReader", e.message.toString())
        }
    }
}
