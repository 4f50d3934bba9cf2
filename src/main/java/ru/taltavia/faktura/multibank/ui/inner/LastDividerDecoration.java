/*
 * Draws one divider under the last attached child of a RecyclerView, or under the child before it
 * when an empty row is flagged. The divider spans the list's width inside its padding. It starts
 * at that child's bottom plus its bottom margin and is as tall as the drawable's intrinsic height.
 */
package ru.taltavia.faktura.multibank.ui.inner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.util.FakturaApp;

/**
 * {@link RecyclerView.ItemDecoration} вывести разделитель для последнего элемента списка
 */
public class LastDividerDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;
    private boolean hasEmptyRow;

    public LastDividerDecoration(Context context) {
        divider = ContextCompat.getDrawable(context, R.drawable.divider);
    }

    /**
     * divider is a drawable resource id, used in place of R.drawable.divider.
     */
    public LastDividerDecoration(Context context, int divider) {
        this.divider = ContextCompat.getDrawable(context, divider);
    }

    public void setHasEmptyRow(boolean hasEmptyRow) {
        this.hasEmptyRow = hasEmptyRow;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawVertical(c, parent);
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        // Offset counted from the end of the attached children. With 5 children and hasEmptyRow
        // set, lastIndex is 2 and the child at index 3 gets the divider.
        int lastIndex = 1;
        if (hasEmptyRow) {
            lastIndex++;
        }
        if (parent.getChildCount() < lastIndex || FakturaApp.isLiteMode()) {
            return;
        }
        View child = parent.getChildAt(parent.getChildCount() - lastIndex);
        // No divider is drawn under a view whose id is recycler_container.
        if (child == null || child.getId() == R.id.recycler_container) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        // The cast relies on the child being laid out by the RecyclerView, so its bottom margin
        // can be read.
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int top = child.getBottom() + params.bottomMargin;
        int bottom = top + divider.getIntrinsicHeight();

        divider.setBounds(left, top, right, bottom);
        divider.draw(c);
    }
}
