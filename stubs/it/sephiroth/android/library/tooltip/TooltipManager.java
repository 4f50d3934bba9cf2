// Stand-in for the target-tooltip library (it.sephiroth.android.library.tooltip.TooltipManager), written from the app's callers.
package it.sephiroth.android.library.tooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Shows a text bubble above its anchor in a PopupWindow after the show delay; it closes on a
 * touch outside it or when the close timeout runs out. A tooltip shown again by the same id
 * replaces the one still showing.
 */
public class TooltipManager {
    private static final int DEFAULT_BUBBLE_COLOR = 0xFF424242;

    private final Context context;
    private final SparseArray<PopupWindow> showing = new SparseArray<>();

    public TooltipManager(Context context) {
        this.context = context;
    }

    public void show(final Builder builder) {
        builder.anchor.postDelayed(() -> open(builder), builder.showDelay);
    }

    private void open(Builder builder) {
        View anchor = builder.anchor;
        if (anchor.getWindowToken() == null) {
            return;
        }
        PopupWindow previous = showing.get(builder.id);
        if (previous != null) {
            previous.dismiss();
        }

        TextView text = new TextView(context, null, 0, builder.styleId);
        text.setText(builder.text);
        if (builder.maxWidth > 0) {
            text.setMaxWidth(builder.maxWidth);
        }
        int bubbleColor = DEFAULT_BUBBLE_COLOR;
        if (text.getBackground() == null) {
            text.setBackgroundColor(DEFAULT_BUBBLE_COLOR);
            text.setTextColor(Color.WHITE);
            int padding = dp(8);
            text.setPadding(padding, padding, padding, padding);
        } else if (text.getBackground() instanceof ColorDrawable) {
            bubbleColor = ((ColorDrawable) text.getBackground()).getColor();
        }

        LinearLayout content = new LinearLayout(context);
        content.setId(builder.id);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(text);
        if (builder.showArrow) {
            LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(dp(16), dp(8));
            arrowParams.gravity = android.view.Gravity.CENTER_HORIZONTAL;
            content.addView(new ArrowView(context, bubbleColor), arrowParams);
        }

        final PopupWindow popup = new PopupWindow(content,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(builder.closePolicy == ClosePolicy.TouchOutside);
        popup.setOnDismissListener(() -> {
            if (showing.get(builder.id) == popup) {
                showing.remove(builder.id);
            }
        });

        int widthLimit = builder.maxWidth > 0 ? builder.maxWidth : anchor.getRootView().getWidth();
        content.measure(View.MeasureSpec.makeMeasureSpec(widthLimit, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int x = Math.max(0, location[0] + (anchor.getWidth() - content.getMeasuredWidth()) / 2);
        int y = Math.max(0, location[1] - content.getMeasuredHeight());
        popup.showAtLocation(anchor, android.view.Gravity.NO_GRAVITY, x, y);
        showing.put(builder.id, popup);

        if (builder.closeTimeout > 0) {
            content.postDelayed(popup::dismiss, builder.closeTimeout);
        }
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Only TOP is defined here; the library's Gravity also has LEFT, RIGHT, BOTTOM and CENTER.
     */
    public enum Gravity {
        /** Above the anchor. */
        TOP
    }

    /**
     * Only TouchOutside is defined here; the library's ClosePolicy also has policies that close on
     * a touch inside the bubble.
     */
    public enum ClosePolicy {
        /** Closes on a touch outside the bubble. */
        TouchOutside
    }

    public static class Builder {
        private final int id;
        private View anchor;
        private ClosePolicy closePolicy;
        private long closeTimeout;
        private long showDelay;
        private CharSequence text;
        private int maxWidth;
        private boolean showArrow;
        private int styleId;

        public Builder(int id) {
            this.id = id;
        }

        /** [gravity] TOP, the only side there is: the bubble goes above the anchor. */
        public Builder anchor(View anchor, Gravity gravity) {
            this.anchor = anchor;
            return this;
        }

        /** [timeout] in milliseconds closes the bubble on its own; 0 keeps it until touched. */
        public Builder closePolicy(ClosePolicy policy, long timeout) {
            this.closePolicy = policy;
            this.closeTimeout = timeout;
            return this;
        }

        public Builder showDelay(long delay) {
            this.showDelay = delay;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder maxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        /** Whether a small arrow points from the bubble to the anchor. */
        public Builder toggleArrow(boolean show) {
            this.showArrow = show;
            return this;
        }

        /** A style for the bubble's text view (background, text appearance, padding). */
        public Builder withStyleId(int styleId) {
            this.styleId = styleId;
            return this;
        }

        public Builder build() {
            if (anchor == null) {
                throw new IllegalStateException("A tooltip needs an anchor");
            }
            return this;
        }
    }

    /** A triangle pointing down, in the bubble's colour. */
    private static final class ArrowView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        ArrowView(Context context, int color) {
            super(context);
            paint.setColor(color);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.moveTo(0, 0);
            path.lineTo(getWidth(), 0);
            path.lineTo(getWidth() / 2f, getHeight());
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
