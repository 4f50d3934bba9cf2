/*
 * Draws the icon on an oval GradientDrawable background. primaryColor is the colour the circle
 * falls back to. It starts as others_bg and can be replaced with setPrimaryColor. updateBg then
 * repaints the circle for a given icon.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.PfmIcon;
import ru.taltavia.faktura.multibank.util.UiUtils;

/**
 * A category icon on a coloured circle. The circle takes the icon's background colour, or the
 * primary colour when the icon has none.
 */
public class PfmImageView extends AppCompatImageView {

    private final GradientDrawable circle = new GradientDrawable();
    private int primaryColor;

    public PfmImageView(Context context) {
        super(context);
        init(context);
    }

    public PfmImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        circle.setShape(GradientDrawable.OVAL);
        primaryColor = ContextCompat.getColor(context, R.color.others_bg);
        circle.setColor(primaryColor);
        setBackground(circle);
    }

    /**
     * Also repaints the circle at once, so call it before updateBg for a new fallback to apply to
     * icons without a colour.
     */
    public void setPrimaryColor(int color) {
        primaryColor = color;
        circle.setColor(color);
    }

    public void updateBg(PfmIcon icon) {
        // A null icon gives the fallback directly; otherwise the icon's colour value goes to
        // UiUtils.getColor with primaryColor as the second argument.
        circle.setColor(icon == null ? primaryColor : UiUtils.getColor(icon.getBackgroundColor(), primaryColor));
    }
}
