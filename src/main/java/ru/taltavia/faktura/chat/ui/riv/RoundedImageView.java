/*
 * Rounds the image by clipping the whole view to a rounded outline, then draws the border on top
 * in onDraw, after the image itself. The corner radius is fixed at creation and shared by the clip
 * and the border.
 */
package ru.taltavia.faktura.chat.ui.riv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import ru.taltavia.faktura.multibank.R;

/**
 * An image clipped to rounded corners, with a thin border that can be switched off by a zero
 * border width.
 */
public class RoundedImageView extends AppCompatImageView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF borderRect = new RectF();
    private final float cornerRadius;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // This is 8 dp in pixels: at density 2.0 the radius is 16 px.
        cornerRadius = 8 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(ContextCompat.getColor(context, R.color.divider_line));
        // The default border is 1 dp wide, for example 3 px at density 3.0.
        borderPaint.setStrokeWidth(density);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
            }
        });
        // Without this the outline only shapes the shadow; with it the content is clipped too.
        setClipToOutline(true);
    }

    /** The border width in pixels; 0 draws no border. */
    public void setBorderWidth(int width) {
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = borderPaint.getStrokeWidth();
        if (width <= 0) return;
        // A stroke is centred on its path, so the rect is inset by half the width. For width 4 it
        // runs from 2 to the width minus 2, which keeps the whole stroke inside the clip.
        borderRect.set(width / 2, width / 2, getWidth() - width / 2, getHeight() - width / 2);
        canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, borderPaint);
    }
}
