/*
 * A LinearLayout with only the two standard constructors, for use in code or XML; it adds no
 * behaviour.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The row of PIN code digits on the PIN screens.
 */
public class PinCodeBlock extends LinearLayout {
    public PinCodeBlock(Context context) {
        super(context);
    }

    public PinCodeBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
