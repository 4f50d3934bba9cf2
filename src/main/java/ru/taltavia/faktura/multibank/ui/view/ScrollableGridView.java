/*
 * A GridView that always measures its height as if unbounded, so it reports the full height of all
 * its rows.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that takes the full height of its items, so it scrolls together with the
 * ScrollView it is placed in instead of scrolling on its own.
 */
public class ScrollableGridView extends GridView {

    public ScrollableGridView(Context context) {
        super(context);
    }

    public ScrollableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The mode uses the top two bits of a MeasureSpec, so the largest size that fits is
        // Integer.MAX_VALUE >> 2; AT_MOST lets the grid take all the height its rows need.
        int fullHeight = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, fullHeight);
    }
}
