/*
 * Lets a drag that is mostly sideways go to the children by not intercepting it. The decision is
 * made per gesture: ACTION_DOWN records the start point and clears horizontalDrag. The first move
 * beyond the touch slop that is wider than it is tall marks the gesture as horizontal. Every
 * event, unless the gesture is horizontal, still goes to SwipeRefreshLayout.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A SwipeRefreshLayout that leaves mostly horizontal drags to its children, so horizontal lists
 * and pagers inside it can be swiped without starting a refresh.
 */
public class SwipeRefreshExtendLayout extends SwipeRefreshLayout {

    /**
     * The platform's touch slop in pixels for this display, the distance a finger may move before
     * it counts as a drag.
     */
    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean horizontalDrag;

    public SwipeRefreshExtendLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshExtendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Down always falls through to super, so the parent keeps its own gesture state
                // for the new touch.
                startX = event.getX();
                startY = event.getY();
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the gesture is horizontal, later moves skip super entirely, so a refresh
                // cannot start until the next ACTION_DOWN.
                if (horizontalDrag) return false;
                float dx = Math.abs(event.getX() - startX);
                float dy = Math.abs(event.getY() - startY);
                // With a 16 px slop, a move of 20 px across and 5 px down is horizontal; 10 px
                // across is not yet, and 20 across with 30 down is left to the parent.
                if (dx > touchSlop && dx > dy) {
                    horizontalDrag = true;
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
