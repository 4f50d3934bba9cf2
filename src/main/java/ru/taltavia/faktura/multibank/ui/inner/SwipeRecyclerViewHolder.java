/*
 * Base holder for rows that SwipeOpenItemTouchHelper can swipe. It looks up the content and action
 * views by id once, and tells the helper whether a swipe is possible and how far it goes.
 */
package ru.taltavia.faktura.multibank.ui.inner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.taltavia.faktura.multibank.R;

/**
 * A row whose content (swipeable_content) can be swiped aside to uncover the row's action
 * buttons (actions) lying under it. A tap on the content goes to the click listener.
 */
public abstract class SwipeRecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Null when the layout has no swipeable_content. Such rows get no click listener and never
     * swipe.
     */
    protected final View swipeableContent;
    /** The action buttons; null for rows that have none and cannot be swiped. */
    protected View actions;

    public SwipeRecyclerViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView);
        swipeableContent = itemView.findViewById(R.id.swipeable_content);
        if (swipeableContent != null) {
            swipeableContent.setOnClickListener(listener);
        }
        actions = itemView.findViewById(R.id.actions);
    }

    boolean canSwipe() {
        // A width of 0, as before the first layout, also blocks swiping even when actions are
        // present.
        return swipeableContent != null && actions != null && actions.getWidth() > 0;
    }

    /** How far the content moves to uncover the actions. */
    int getOpenOffset() {
        return actions == null ? 0 : actions.getWidth();
    }
}
