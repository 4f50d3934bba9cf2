/*
 * Sets the system "sans-serif" typeface at construction while keeping the style already applied.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView in Roboto (the system sans-serif family), keeping the style set in the layout.
 */
public class RobotoTextView extends AppCompatTextView {

    public RobotoTextView(Context context) {
        super(context);
        init();
    }

    public RobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        Typeface current = getTypeface();
        // The style comes from the current typeface, so bold or italic set in XML is kept; with no
        // typeface it falls back to NORMAL.
        setTypeface(Typeface.create("sans-serif", current == null ? Typeface.NORMAL : current.getStyle()));
    }
}
