// Stand-in for the android-pdf-viewer library (com.github.barteksc.pdfviewer.PDFView), written from the app's callers:
// the app only inflates it from a layout, so it is a plain container.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Draws nothing; the library's view loads and renders PDFs.
 */
public class PDFView extends FrameLayout {

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
