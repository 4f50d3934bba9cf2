/*
 * Draws a ring of coloured arcs: setValues copies the values and colours and asks for a redraw,
 * and onDraw sums the positive values, then draws one arc per value clockwise from the top, each
 * taking its share of 360 degrees.
 */
package ru.taltavia.faktura.piechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The spending chart of the PFM screen: one slice per value, each in its colour, as a ring.
 */
public class PieChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float[] values = new float[0];
    private int[] colors = new int[0];

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The slices: values[i] in colors[i]; values that are not positive take no place.
     */
    public void setValues(float[] values, int[] colors) {
        // Copies both arrays, so later changes to the caller's arrays leave the chart as it is
        // until setValues is called again; invalidate schedules onDraw.
        this.values = values.clone();
        this.colors = colors.clone();
        invalidate();
    }

    public float[] getValues() {
        return values.clone();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = 0;
        for (float value : values) {
            total += Math.max(value, 0);
        }
        // With no values, or none above zero, nothing is drawn, and the division below never runs
        // with a zero total.
        if (total <= 0) {
            return;
        }
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // The stroke is a sixth of the square's side; e.g. a 300-pixel square gives a 50-pixel
        // ring.
        float ring = size / 6;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ring);
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        // A stroke is centred on its path, so insetting the arc's rectangle by half the stroke
        // keeps the ring's outer edge on the square.
        bounds.set(left + ring / 2, top + ring / 2, left + size - ring / 2, top + size - ring / 2);
        float start = -90;
        for (int i = 0; i < values.length; i++) {
            // E.g. values {1, 3} give a total of 4 and sweeps of 90 and 270; a negative value
            // sweeps 0 but still uses its colour's index, so colours stay paired with their
            // values.
            float sweep = Math.max(values[i], 0) / total * 360;
            paint.setColor(colors[i]);
            canvas.drawArc(bounds, start, sweep, false, paint);
            start += sweep;
        }
    }
}
