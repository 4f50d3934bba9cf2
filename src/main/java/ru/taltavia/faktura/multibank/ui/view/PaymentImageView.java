/*
 * An AppCompatImageView with only the two standard constructors, for use in code or XML; it adds
 * no behaviour.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image of a payment or template in a list row.
 */
public class PaymentImageView extends AppCompatImageView {

    public PaymentImageView(Context context) {
        super(context);
    }

    public PaymentImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
