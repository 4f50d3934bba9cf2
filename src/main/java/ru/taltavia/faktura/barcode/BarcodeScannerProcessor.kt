/*
 * Reads barcodes with ML Kit inside the shared VisionProcessorBase flow and reports them through
 * decodeCallback. detectInImage hands each image to one scanner client, whose results reach
 * onSuccess or onFailure. decodeImage runs the same detection on an image loaded from a file Uri.
 */
package ru.taltavia.faktura.barcode

import android.content.Context
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.barcode.Barcode
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import java.io.IOException
import ru.taltavia.faktura.VisionProcessorBase

@Suppress("DEPRECATION")
class BarcodeScannerProcessor(
    context: Context,
    decodeCallback: DecodeCallback
) : VisionProcessorBase<List<Barcode>>(context, decodeCallback) {

    /**
     * A single client serves every image until stop closes it.
     */
    private val barcodeScanner: BarcodeScanner = BarcodeScanning.getClient()

    override fun stop() {
        super.stop()
        barcodeScanner.close()
    }

    override fun detectInImage(image: InputImage): Task<List<Barcode>> {
        return barcodeScanner.process(image)
    }

    override fun onSuccess(barcodes: List<Barcode>) {
        for (barcode in barcodes) {
            val barcodeValue = barcode.rawValue
            // Barcodes with a null rawValue are skipped, so three detected codes yield at most
            // three onDecoded calls.
            barcodeValue?.let { decodeCallback.onDecoded(it) }
        }
    }

    override fun onFailure(e: Exception) {
        decodeCallback.onError(e.localizedMessage)
    }

    fun decodeImage(uri: Uri?, context: Context?) {
        // If either argument is null, nothing runs and no callback fires.
        if (uri != null && context != null) {
            val image = try {
                InputImage.fromFilePath(context, uri)
            } catch (e: IOException) {
                // Reports an unreadable file with an empty message and returns before detection.
                decodeCallback.onError("")
                return
            }
            detectInImage(image)
                .addOnSuccessListener { result: List<Barcode> ->
                    onSuccess(result)
                }
                .addOnFailureListener {
                    decodeCallback.onError("")
                }
        }
    }

}
