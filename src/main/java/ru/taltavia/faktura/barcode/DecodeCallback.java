/*
 * Callback through which the barcode scanner reports decoded values and error messages.
 */
package ru.taltavia.faktura.barcode;

/**
 * Receives what a barcode scan found.
 */
public interface DecodeCallback {

    /** The raw value of one barcode; called for each barcode found in an image. */
    void onDecoded(String result);

    void onError(String message);
}
