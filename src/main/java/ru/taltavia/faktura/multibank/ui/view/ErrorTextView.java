/*
 * Extends HideEmptyTextView, so the message is still hidden while empty. It only forces the text
 * colour to app_red.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import ru.taltavia.faktura.multibank.R;

/**
 * A validation message under a form field: red, and gone while there is no error.
 */
public class ErrorTextView extends HideEmptyTextView {

    public ErrorTextView(Context context) {
        super(context);
        init(context);
    }

    public ErrorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Runs after the superclass constructor, so it replaces any text colour set in the layout XML.
     */
    private void init(Context context) {
        setTextColor(ContextCompat.getColor(context, R.color.app_red));
    }
}
