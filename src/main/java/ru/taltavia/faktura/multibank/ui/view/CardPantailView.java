/*
 * A LinearLayout with only the two standard constructors, so it can be created in code or inflated
 * from XML; it adds no behaviour.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The card-number input block: the card logo with the masked number and its hint.
 */
public class CardPantailView extends LinearLayout {
    public CardPantailView(Context context) {
        super(context);
    }

    public CardPantailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
