/*
 * Attaches a global layout listener to the first child of the activity's content frame. While the
 * keyboard covers a large part of the screen, the listener sets the child's height to the visible
 * window height, and otherwise back to MATCH_PARENT. The caller keeps the returned listener and
 * hands it to removeLayoutObserver, which looks up the same child again to detach it.
 */
package ru.taltavia.faktura.multibank.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * In a full-screen window the content is not resized when the keyboard opens (Android issue
 * 5497), so a web form's fields end up under the keyboard. The listener shrinks the content to
 * the visible part of the window instead.
 */
public class AndroidBug5497Workaround {

    private AndroidBug5497Workaround() {
    }

    public static ViewTreeObserver.OnGlobalLayoutListener createLayoutListener(Activity activity) {
        if (activity == null) return null;
        final View child = getContentChild(activity);
        if (child == null) return null;
        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts at 0, so the first layout pass always runs the check.
            private int previousHeight;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                child.getWindowVisibleDisplayFrame(visible);
                // The bottom of the visible frame, not its height, so a status bar above it is not
                // counted as hidden space.
                int usableHeight = visible.bottom;
                if (usableHeight == previousHeight) return;
                int fullHeight = child.getRootView().getHeight();
                // a quarter of the screen or more hidden means the keyboard is open
                boolean keyboardShown = fullHeight - usableHeight > fullHeight / 4;
                child.getLayoutParams().height = keyboardShown ? usableHeight : ViewGroup.LayoutParams.MATCH_PARENT;
                child.requestLayout();
                previousHeight = usableHeight;
            }
        };
        child.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        return listener;
    }

    /** Stops the listener and gives the content its full height back. */
    public static void removeLayoutObserver(Activity activity, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (activity == null || listener == null) return;
        View child = getContentChild(activity);
        if (child == null) return;
        child.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        child.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        child.requestLayout();
    }

    private static View getContentChild(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        return content == null || content.getChildCount() == 0 ? null : content.getChildAt(0);
    }
}
