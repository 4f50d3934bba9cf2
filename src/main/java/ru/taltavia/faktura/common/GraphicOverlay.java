/*
 * Custom overlay View that records the frame size and mirroring from the analyser and requests a
 * redraw whenever they change.
 */
package ru.taltavia.faktura.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The layer over the camera preview where detection results are drawn. It keeps the size of the
 * analysed frames so drawn positions can be scaled to the view.
 */
public class GraphicOverlay extends View {

    private int imageWidth;
    private int imageHeight;
    private boolean isImageFlipped;

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageSourceInfo(int imageWidth, int imageHeight, boolean isFlipped) {
        // Zero or negative sizes are refused before any field changes.
        if (imageWidth <= 0 || imageHeight <= 0) {
            throw new IllegalArgumentException("image size must be positive");
        }
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.isImageFlipped = isFlipped;
        // postInvalidate can be called from a non-UI thread, such as the analysis thread.
        postInvalidate();
    }
}
