/*
 * Feeds CameraX frames to an ML Kit detector chosen by a subclass. processImageProxy wraps the
 * frame, detectInImage starts the detection task, and the task's listeners pass results or errors
 * to onSuccess or onFailure. The isShutdown flag set by stop is checked before detection starts
 * and again when the result arrives.
 */
package ru.taltavia.faktura;

import android.content.Context;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import ru.taltavia.faktura.barcode.DecodeCallback;
import ru.taltavia.faktura.common.GraphicOverlay;
import ru.taltavia.faktura.common.VisionImageProcessor;

/**
 * Base of the ML Kit detectors: a subclass runs its detector on an image and gets the result or
 * the failure back.
 */
public abstract class VisionProcessorBase<T> implements VisionImageProcessor {

    protected final Context context;
    protected final DecodeCallback decodeCallback;
    protected boolean isShutdown;

    protected VisionProcessorBase(Context context, DecodeCallback decodeCallback) {
        this.context = context;
        this.decodeCallback = decodeCallback;
    }

    /** Whether the camera preview is shown under the analysis; the scanner always shows it. */
    public static boolean isCameraLiveViewportEnabled() {
        return true;
    }

    @Override
    @SuppressLint("UnsafeOptInUsageError")
    public void processImageProxy(ImageProxy image, GraphicOverlay graphicOverlay) {
        // A dropped frame must still be closed, or CameraX delivers no further frames.
        if (isShutdown || image.getImage() == null) {
            image.close();
            return;
        }
        // The rotation from the frame's info lets the detector read the image upright.
        detectInImage(InputImage.fromMediaImage(image.getImage(), image.getImageInfo().getRotationDegrees()))
                .addOnSuccessListener(results -> {
                    // stop may have come while detection ran; its results are then dropped.
                    if (!isShutdown) {
                        onSuccess(results);
                    }
                })
                .addOnFailureListener(e -> {
                    if (!isShutdown) {
                        onFailure(e);
                    }
                })
                .addOnCompleteListener(task -> image.close());
    }

    @Override
    public void stop() {
        isShutdown = true;
    }

    protected abstract Task<T> detectInImage(InputImage image);

    protected abstract void onSuccess(@NonNull T results);

    protected abstract void onFailure(@NonNull Exception e);
}
