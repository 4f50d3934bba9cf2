/*
 * Chooses a preview size for the old android.hardware.Camera API by scanning every supported size
 * once; the deprecation warning is silenced for that API.
 */
package ru.taltavia.faktura.common;

import android.hardware.Camera;
import android.util.Size;

import java.util.List;

/**
 * Picks the camera preview size for the scanner.
 */
@SuppressWarnings("deprecation")
public class CameraSource {

    private CameraSource() {
    }

    /** A preview size the camera supports. */
    public static class SizePair {
        public final Size preview;

        SizePair(Size preview) {
            this.preview = preview;
        }
    }

    /** The supported preview size closest to the desired one, or null for a camera without sizes. */
    public static SizePair selectSizePair(Camera camera, int desiredWidth, int desiredHeight) {
        List<Camera.Size> sizes = camera.getParameters().getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) return null;
        Camera.Size best = null;
        int bestDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            // Distance is the sum of the width and height gaps. For 1280x720 wanted, 1280x960
            // scores 240 and 1024x768 scores 304, so 1280x960 wins.
            int diff = Math.abs(size.width - desiredWidth) + Math.abs(size.height - desiredHeight);
            // Strict less-than keeps the earliest of equally close sizes.
            if (diff < bestDiff) {
                best = size;
                bestDiff = diff;
            }
        }
        return new SizePair(new Size(best.width, best.height));
    }
}
