/*
 * Drives swipe-to-open rows by hand as an item touch listener on the RecyclerView. A down event
 * picks the row under the finger if its holder can swipe. A mostly horizontal move past the touch
 * slop makes the helper take the gesture; after that, moves shift the row's content left within
 * the width of its actions, and release snaps it open or shut at the halfway point. Only
 * openPosition is remembered, and onChildViewAttachedToWindow sets rows to match it as views are
 * bound. Create the helper through createOperationActionsHelper, which registers both listeners.
 */
package ru.taltavia.faktura.multibank.ui.inner;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets the rows of a list be swiped to the left to show their actions. One row at a time stays
 * open; the open row survives recreation through onSaveInstanceState.
 */
public class SwipeOpenItemTouchHelper implements RecyclerView.OnItemTouchListener,
        RecyclerView.OnChildAttachStateChangeListener {

    private static final String OPEN_POSITION = "swipe_open_position";

    private final RecyclerView recyclerView;
    private final int touchSlop;
    /**
     * Adapter position of the one open row, or NO_POSITION when every row is shut.
     */
    private int openPosition = RecyclerView.NO_POSITION;

    /**
     * Row picked at ACTION_DOWN; null when the touch did not start on a row that can swipe.
     */
    private SwipeRecyclerViewHolder dragged;
    private float startX;
    private float startY;
    /**
     * Content translation at touch down, so a drag on a row that is already open starts from
     * -offset rather than 0.
     */
    private float startTranslation;
    /**
     * Set once onInterceptTouchEvent takes the gesture; until then onTouchEvent ignores events.
     */
    private boolean dragging;

    private SwipeOpenItemTouchHelper(RecyclerView recyclerView, Bundle savedState) {
        this.recyclerView = recyclerView;
        // System distance a finger may move before the motion counts as a drag, scaled for the
        // screen.
        touchSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
        if (savedState != null) {
            openPosition = savedState.getInt(OPEN_POSITION, RecyclerView.NO_POSITION);
        }
        recyclerView.addOnItemTouchListener(this);
        recyclerView.addOnChildAttachStateChangeListener(this);
    }

    public static SwipeOpenItemTouchHelper createOperationActionsHelper(RecyclerView recyclerView, Bundle savedState) {
        return new SwipeOpenItemTouchHelper(recyclerView, savedState);
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(OPEN_POSITION, openPosition);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture starts from scratch, so state from an earlier one never carries
                // over.
                dragging = false;
                startX = event.getX();
                startY = event.getY();
                View child = rv.findChildViewUnder(event.getX(), event.getY());
                RecyclerView.ViewHolder holder = child == null ? null : rv.getChildViewHolder(child);
                // canSwipe is false while the actions have no measured width, so such rows are
                // never picked.
                dragged = holder instanceof SwipeRecyclerViewHolder && ((SwipeRecyclerViewHolder) holder).canSwipe()
                        ? (SwipeRecyclerViewHolder) holder : null;
                if (dragged != null) startTranslation = dragged.swipeableContent.getTranslationX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning false lets the RecyclerView handle the event, for example to scroll.
                if (dragged == null) return false;
                float dx = Math.abs(event.getX() - startX);
                // Example: with a slop of 8, a move of 12 across and 5 down is taken; 12 across
                // and 20 down stays with the list.
                if (dx > touchSlop && dx > Math.abs(event.getY() - startY)) {
                    dragging = true;
                    // Stops parent views from intercepting the rest of the gesture.
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                    // Returning true sends the rest of the gesture to onTouchEvent.
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent event) {
        if (!dragging || dragged == null) return;
        float offset = dragged.getOpenOffset();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Example: with offset 200, start translation 0 and the finger 80 to the left, the
                // translation is -80. At 300 to the left it is clamped to -200, and any move to
                // the right stays at 0.
                float translation = startTranslation + event.getX() - startX;
                dragged.swipeableContent.setTranslationX(Math.max(-offset, Math.min(0, translation)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // More than half the offset counts as open: with offset 200, -101 opens and -100
                // closes.
                boolean open = dragged.swipeableContent.getTranslationX() < -offset / 2;
                if (open) {
                    // Any other open row is animated shut first so only one stays open. The
                    // dragged row is excluded because it is the one being opened.
                    closeOpenRow(dragged);
                    openPosition = dragged.getAdapterPosition();
                } else if (openPosition == dragged.getAdapterPosition()) {
                    openPosition = RecyclerView.NO_POSITION;
                }
                // Animates from where the finger let go to the final place.
                dragged.swipeableContent.animate().translationX(open ? -offset : 0).start();
                dragging = false;
                dragged = null;
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /** A row coming into view is shown open only if it is the open one. */
    @Override
    public void onChildViewAttachedToWindow(View view) {
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
        if (!(holder instanceof SwipeRecyclerViewHolder)) return;
        final SwipeRecyclerViewHolder row = (SwipeRecyclerViewHolder) holder;
        if (row.swipeableContent == null) return;
        if (row.getAdapterPosition() == openPosition && row.actions != null) {
            // Posted so the offset is read after layout, once actions has a width; read now it
            // might still be 0.
            row.swipeableContent.post(() -> row.swipeableContent.setTranslationX(-row.getOpenOffset()));
        } else {
            // A reused view comes back shut, so it never shows another row's open state.
            row.swipeableContent.setTranslationX(0);
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
    }

    private void closeOpenRow(SwipeRecyclerViewHolder except) {
        // Nothing is recorded as open, so there is nothing to shut.
        if (openPosition == RecyclerView.NO_POSITION) return;
        // Null when the open row is off screen. That row is then reset by
        // onChildViewAttachedToWindow when it comes back.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(openPosition);
        if (holder instanceof SwipeRecyclerViewHolder && holder != except) {
            View content = ((SwipeRecyclerViewHolder) holder).swipeableContent;
            if (content != null) content.animate().translationX(0).start();
        }
    }
}
