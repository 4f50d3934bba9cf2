/*
 * Draws one dot per page, centred in a row. The caller sets the number of pages with setCount and
 * moves the filled dot with setCurrentItem. Every dot is measured and drawn from a radius of 3 dp.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import ru.taltavia.faktura.multibank.R;

/**
 * A row of dots for the pages of a pager, the current page's dot filled with the accent colour.
 */
public class CirclePageIndicator extends View {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int count;
    private int currentItem;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 3 * getResources().getDisplayMetrics().density;
        pagePaint.setColor(ContextCompat.getColor(context, R.color.divider_line));
        currentPaint.setColor(ContextCompat.getColor(context, R.color.accent_color));
    }

    /**
     * The width depends on count, so a new layout pass is requested as well as a redraw.
     */
    public void setCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    /**
     * An item outside 0..count-1 leaves every dot unfilled.
     */
    public void setCurrentItem(int item) {
        currentItem = item;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot gets a slot of four radii, its diameter plus an equal gap; at density 2 the
        // radius is 6 px, so 5 pages need 120 px plus padding.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * radius * 4);
        int height = (int) (getPaddingTop() + getPaddingBottom() + radius * 2 + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) return;
        float step = radius * 4;
        // Centres the row in the full width, horizontal padding aside, and places each dot in the
        // middle of its slot.
        float startX = (getWidth() - step * count) / 2 + step / 2;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * step, y, radius, i == currentItem ? currentPaint : pagePaint);
        }
    }
}
