/*
 * Gives the image a single oval GradientDrawable as its background. The three state methods
 * recolour that same drawable in place.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import ru.taltavia.faktura.multibank.R;

/**
 * The fingerprint prompt mark: a circle in the accent colour while waiting, green once the
 * finger is recognised and red on an error.
 */
public class FingerprintView extends AppCompatImageView {

    /**
     * The drawable is kept so the state methods can change its colour without building a new
     * background.
     */
    private final GradientDrawable circle = new GradientDrawable();

    public FingerprintView(Context context) {
        super(context);
        init();
    }

    public FingerprintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        circle.setShape(GradientDrawable.OVAL);
        setBackground(circle);
        // Starting in the waiting colour means a new view never shows an uncoloured circle.
        onReset();
    }

    public void onReset() {
        setColor(R.color.accent_color);
    }

    public void onSuccess() {
        setColor(R.color.executed_color);
    }

    public void onError() {
        setColor(R.color.debit_color);
    }

    /**
     * colorRes is a colour resource id, resolved against the current context on every call.
     */
    private void setColor(int colorRes) {
        circle.setColor(ContextCompat.getColor(getContext(), colorRes));
    }
}
