// Stand-in for the indicatorseekbar library (com.warkiz.widget.IndicatorSeekBar), written from the app's callers.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar between min and max: with a tick count of two or more the progress snaps to evenly
 * spaced ticks (labelled by the custom tick texts); while dragged, the indicator text shows above
 * the thumb. The listener hears every change of progress.
 */
public class IndicatorSeekBar extends View {
    private static final int TRACK_COLOR = 0xFFBDBDBD;
    private static final int ACTIVE_COLOR = 0xFF1E88E5;
    private static final int DISABLED_COLOR = 0xFF9E9E9E;
    private static final int TEXT_COLOR = 0xFF212121;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float textSize;

    private float min = 0;
    private float max = 100;
    private float progress = 0;
    private int tickCount;
    private String[] tickTexts;
    private String indicatorTextFormat;
    private OnSeekChangeListener listener;
    private boolean dragging;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    public void setMax(float max) {
        this.max = max;
        if (min > max) {
            min = max;
        }
        moveTo(progress, false);
    }

    public void setMin(float min) {
        this.min = min;
        if (max < min) {
            max = min;
        }
        moveTo(progress, false);
    }

    public float getMax() {
        return max;
    }

    public void setProgress(float progress) {
        moveTo(progress, false);
    }

    public int getProgress() {
        return Math.round(progress);
    }

    public void customTickTexts(String[] tickTexts) {
        this.tickTexts = tickTexts;
        requestLayout();
        invalidate();
    }

    /** The text over the thumb; "${TICK_TEXT}" stands for the current tick's text, "${PROGRESS}" for the progress. */
    public void setIndicatorTextFormat(String format) {
        this.indicatorTextFormat = format;
        invalidate();
    }

    public void setTickCount(int tickCount) {
        // Any count is taken here, even a negative one; indicatorseekbar throws for a tick count
        // outside 0 to 50.
        this.tickCount = tickCount;
        moveTo(progress, false);
        invalidate();
    }

    private void moveTo(float value, boolean fromUser) {
        float next = Math.max(min, Math.min(max, value));
        if (tickCount >= 2 && max > min) {
            float step = (max - min) / (tickCount - 1);
            next = min + Math.round((next - min) / step) * step;
        }
        if (next == progress) {
            return;
        }
        progress = next;
        invalidate();
        if (listener != null) {
            SeekParams params = new SeekParams(this);
            params.progress = getProgress();
            // Here thumbPosition is a float, the fraction of the track times max; in
            // indicatorseekbar it is the int index of the tick the thumb is on.
            params.thumbPosition = fraction() * max;
            params.fromUser = fromUser;
            listener.onSeeking(params);
        }
    }

    private float fraction() {
        return max > min ? (progress - min) / (max - min) : 0;
    }

    private int tickIndex() {
        return tickCount >= 2 ? Math.round(fraction() * (tickCount - 1)) : 0;
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float trackY() {
        return getPaddingTop() + textSize * 1.5f + thumbRadius;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float height = getPaddingTop() + textSize * 1.5f + thumbRadius * 2 + getPaddingBottom();
        if (tickTexts != null && tickTexts.length > 0) {
            height += textSize * 1.5f;
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) Math.ceil(height), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = trackLeft();
        float right = trackRight();
        float y = trackY();
        float thumbX = left + (right - left) * fraction();
        int active = isEnabled() ? ACTIVE_COLOR : DISABLED_COLOR;

        paint.setStrokeWidth(thumbRadius / 3);
        paint.setColor(TRACK_COLOR);
        canvas.drawLine(left, y, right, y, paint);
        paint.setColor(active);
        canvas.drawLine(left, y, thumbX, y, paint);

        if (tickCount >= 2) {
            for (int i = 0; i < tickCount; i++) {
                float x = left + (right - left) * i / (tickCount - 1);
                paint.setColor(x <= thumbX ? active : TRACK_COLOR);
                canvas.drawCircle(x, y, thumbRadius / 3, paint);
                if (tickTexts != null && i < tickTexts.length) {
                    paint.setColor(TEXT_COLOR);
                    canvas.drawText(tickTexts[i], x, y + thumbRadius + textSize * 1.2f, paint);
                }
            }
        }

        paint.setColor(active);
        canvas.drawCircle(thumbX, y, dragging ? thumbRadius : thumbRadius * 0.8f, paint);

        if (dragging) {
            paint.setColor(TEXT_COLOR);
            canvas.drawText(indicatorText(), thumbX, y - thumbRadius - textSize * 0.5f, paint);
        }
    }

    private String indicatorText() {
        String progressText = String.valueOf(getProgress());
        if (indicatorTextFormat == null) {
            return progressText;
        }
        int index = tickIndex();
        String tickText = tickTexts != null && index < tickTexts.length ? tickTexts[index] : progressText;
        return indicatorTextFormat.replace("${TICK_TEXT}", tickText).replace("${PROGRESS}", progressText);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                seekTo(event.getX());
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void seekTo(float x) {
        float left = trackLeft();
        float right = trackRight();
        float fraction = right > left ? Math.max(0, Math.min(1, (x - left) / (right - left))) : 0;
        moveTo(min + fraction * (max - min), true);
    }
}
