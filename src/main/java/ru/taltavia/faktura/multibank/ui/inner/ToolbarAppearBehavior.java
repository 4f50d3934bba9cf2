/*
 * Behavior for the scrolling content under an AppBarLayout. On each app bar change it fades the
 * background of the alpha view, shows or hides a fake toolbar, and pads the content top so it
 * stays below the toolbar area. The app bar's open share is its bottom divided by its total scroll
 * range. The toolbar height is read once from a BaseActivity toolbar.
 */
package ru.taltavia.faktura.multibank.ui.inner;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.multibank.util.UiUtils;

/**
 * Класс поведения тулбара.
 */
public class ToolbarAppearBehavior extends AppBarLayout.ScrollingViewBehavior {
    /**
     * Static, so the first measured height is shared by all instances and never re-read. It is 0
     * when there is no BaseActivity toolbar.
     */
    private static int toolbarHeight = -1;
    private float targetAlpha = 1;
    private boolean animateScrim = true;

    private View fakeToolbar;

    public ToolbarAppearBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolbarAppearBehavior(boolean animateScrim) {
        this.animateScrim = animateScrim;
    }

    private void animateScrim(final View scrim, final float targetAlpha) {
        // Only a change of target starts an animation. Because targetAlpha starts at 1, a first
        // request for 1 does nothing.
        if (this.targetAlpha == targetAlpha) {
            return;
        }

        this.targetAlpha = targetAlpha;

        AlphaAnimation alpha = new AlphaAnimation(scrim.getAlpha(), targetAlpha);
        alpha.setDuration(400);

        scrim.setVisibility(targetAlpha > 0 ? View.VISIBLE : View.GONE);

        scrim.startAnimation(alpha);
    }

    public void initToolbar(View toolbar, int toolbarHeight) {
        if (fakeToolbar == null) {
            fakeToolbar = toolbar.findViewById(R.id.fake_toolbar);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ViewGroup.LayoutParams params = fakeToolbar.getLayoutParams();
                params.height = toolbarHeight;
            }
        }
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, final View child, View dependency) {
        if (dependency instanceof AppBarLayout) {
            float value = getCurrentScrollValue(dependency) / getTotalScrollRange(dependency);
            // Alpha falls as the bar opens. Range 400 and bottom 100 give value 0.25 and alpha
            // 191; a bottom of 400 or more gives 0.
            final int alpha = (int) ((1 - Math.min(1, Math.max(0, value))) * 255);
            dependency.findViewById(R.id.alpha).getBackground().setAlpha(alpha);

            if (toolbarHeight == -1) {
                Activity activity = UiUtils.getActivity(dependency.getContext());
                View toolbar = null;
                if (activity instanceof BaseActivity) {
                    toolbar = ((BaseActivity) activity).getToolbar();
                }
                toolbarHeight = toolbar == null ? 0 : toolbar.getHeight();
            }

            if (animateScrim) {
                initToolbar(parent, toolbarHeight);
                float ext = getTotalScrollRange(dependency);
                // Share of the range at or above which the fake toolbar hides. Range 400 and
                // toolbar 100 give 0.75, so bottom 250 (value 0.625) shows it.
                float hide = (ext - toolbarHeight) / ext;
                animateScrim(fakeToolbar, value < hide ? 1 : 0);
            }

            if (getCurrentScrollValue(dependency) < toolbarHeight) {
                // Pads by the part of the toolbar height the bar's bottom falls short of. Toolbar
                // 100 and bottom 60 give padding 40.
                child.setPadding(0, toolbarHeight - dependency.getBottom(), 0, 0);
            } else {
                child.setPadding(0, 0, 0, 0);
            }

            super.onDependentViewChanged(parent, child, dependency);
        }

        // Always false, whatever the superclass returned.
        return false;
    }

    private int getCurrentScrollValue(View dependency) {
        return dependency.getBottom();
    }

    private float getTotalScrollRange(View dependency) {
        return ((AppBarLayout) dependency).getTotalScrollRange();
    }
}
