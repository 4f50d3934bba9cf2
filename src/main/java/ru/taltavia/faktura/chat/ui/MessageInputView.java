/*
 * Fixes orientation and gravity in code after the XML attributes are applied, so any orientation
 * or gravity set in a layout is overridden.
 */
package ru.taltavia.faktura.chat.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * The row under the chat where a message is typed, laid out left to right.
 */
public class MessageInputView extends LinearLayout {

    public MessageInputView(Context context) {
        this(context, null);
    }

    public MessageInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Children of different heights line up on a common centre.
        setGravity(Gravity.CENTER_VERTICAL);
    }
}
