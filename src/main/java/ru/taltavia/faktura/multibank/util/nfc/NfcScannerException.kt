package ru.taltavia.faktura.multibank.util.nfc

/**
 * Reading a card over NFC failed: the tag is not a payment card or the exchange broke off.
 */
class NfcScannerException(message: String, cause: Throwable?) : Exception(message, cause)
