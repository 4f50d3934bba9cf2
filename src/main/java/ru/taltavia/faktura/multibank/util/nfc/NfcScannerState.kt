/*
 * States the NFC reader emits: ReadCard at start, then one outcome, of which only CardDataReady
 * carries the parsed card.
 */
package ru.taltavia.faktura.multibank.util.nfc

import com.zaltevan.creditCardNfcReader.model.EmvCard

sealed class NfcScannerState {
    object ReadCard : NfcScannerState()
    class CardDataReady(val card: EmvCard) : NfcScannerState()
    object UnknownCard : NfcScannerState()
    object LockedNfc : NfcScannerState()
    object TagIsNull : NfcScannerState()
}
