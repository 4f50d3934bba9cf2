package ru.taltavia.faktura.common;

import androidx.camera.core.ImageProxy;

import com.google.mlkit.common.MlKitException;

/**
 * A detector that is fed camera frames until it is stopped.
 */
public interface VisionImageProcessor {

    /** Runs the detector on a camera frame; the frame is closed once the detector is done with it. */
    void processImageProxy(ImageProxy image, GraphicOverlay graphicOverlay) throws MlKitException;

    /** Stops the detector; frames that arrive later are dropped. */
    void stop();
}
