/*
 * Base for fragments that open by growing out of an on-screen anchor view, either as a circular
 * reveal or by expanding height and top margin. A caller runs generateArgs(anchor) first, which
 * stores the anchor's left, top, width and height in the fragment arguments; the animation methods
 * read these values back later. onCreateView records the container height used as the expand
 * target, and onActivityCreated calls onOpen, which subclasses override to start their opening
 * animation. getAnimTime returns 0 unless a subclass overrides it.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.multibank.ui.animation.AnimUtils;
import ru.taltavia.faktura.multibank.ui.animation.FragmentAnimation;
import ru.taltavia.faktura.multibank.ui.view.FakturaToolbar;
import ru.taltavia.faktura.multibank.util.Metrics;
import ru.taltavia.faktura.multibank.util.UiUtils;

public abstract class AnimatedFragment extends BaseFragment implements FragmentAnimation {

    /**
     * Argument keys for the anchor geometry saved by generateArgs.
     */
    private static final String TOP_Y = "top_y_view_anchor";
    private static final String LEFT_X = "left_x_view_anchor";
    private static final String VIEW_HEIGHT = "view_height";
    private static final String VIEW_WIDTH = "view_width";
    /**
     * Target height for the expand animation: the container's height at view creation, or the app
     * screen height when there is no container.
     */
    private int mContainerHeight;

    /**
     * Integer centre of the anchor: left 40 and width 100 give 90, and an odd width rounds down.
     */
    protected static int getCenterX(Bundle args) {
        return args.getInt(LEFT_X) + (args.getInt(VIEW_WIDTH)) / 2;
    }

    protected static int getCenterY(Bundle args) {
        // Uses VIEW_HEIGHT, so for a 100x40 anchor at top 200 the centre Y is 220.
        return args.getInt(TOP_Y) + (args.getInt(VIEW_HEIGHT)) / 2;
    }

    /**
     * Must run before any animation method, since they read these arguments; existing arguments
     * are reused, so other keys stay in place.
     */
    protected void generateArgs(View anchor) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }
        int[] mapPoints = new int[2];

        // The array receives screen x and y, and is reused below for the toolbar position.
        anchor.getLocationOnScreen(mapPoints);
        args.putInt(LEFT_X, mapPoints[0]);

        int topY = mapPoints[1];
        BaseActivity activity = (BaseActivity) UiUtils.getActivity(anchor.getContext());
        FakturaToolbar toolbar = activity == null ? null : activity.getToolbar();
        if (toolbar != null) {
            toolbar.getLocationOnScreen(mapPoints);
            // Makes top relative to the toolbar's bottom edge: anchor at 300, toolbar at 24 with
            // height 56, gives 220. Without a toolbar the raw screen Y is kept.
            topY = topY - mapPoints[1] - toolbar.getHeight();
        }
        args.putInt(TOP_Y, topY);

        args.putInt(VIEW_HEIGHT, anchor.getHeight());
        args.putInt(VIEW_WIDTH, anchor.getWidth());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The base class builds no view and returns null; it only records the height here.
        mContainerHeight = container == null ? Metrics.getAppScreenHeight(getContext()) : container.getHeight();
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onOpen runs once the activity exists, which is where subclasses start their opening
        // animation.
        onOpen();
    }

    @Override
    public long getAnimTime() {
        return 0;
    }

    @Override
    public void onOpen() {}

    @Override
    public void onClose() {}

    @TargetApi(21)
    protected void onOpenCircularRevealAnimation() {
        View root = getView();
        // Without API 21, a view or window attachment the reveal cannot run, so only the title is
        // set.
        if (Build.VERSION.SDK_INT < 21 || root == null || !ViewCompat.isAttachedToWindow(root)) {
            setTitle();
            return;
        }
        Bundle args = getArguments();
        // The circle grows from radius 0 at the anchor's centre to getFinalRadius.
        Animator anim = ViewAnimationUtils.createCircularReveal(root,
                getCenterX(args), getCenterY(args), 0, getFinalRadius());
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The title appears only after the reveal finishes.
                setTitle();
            }
        });
        anim.setInterpolator(new AccelerateInterpolator());
        anim.start();
    }

    @TargetApi(21)
    protected void onCloseCircularRevealAnimation() {
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        Bundle args = getArguments();
        // The circle shrinks from the full radius back to the anchor's centre.
        Animator anim = ViewAnimationUtils.createCircularReveal(getView(), getCenterX(args), getCenterY(args), getFinalRadius(), 0);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                View v = getView();
                if (v != null) {
                    // Hides the view when the clip ends, so it does not show at full size after
                    // the close animation.
                    v.setVisibility(View.GONE);
                }
            }
        });
        anim.setInterpolator(new AccelerateInterpolator());
        anim.start();
    }

    /**
     * Longer side of the display: 1080 by 1920 gives 1920.
     */
    private int getFinalRadius() {
        Point point = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(point);
        return Math.max(point.x, point.y);
    }

    protected void onOpenExpandAnimation(View root) {
        final Bundle args = getArguments();
        final int topY = args.getInt(TOP_Y);
        // The root starts at the anchor's height before growing.
        root.getLayoutParams().height = args.getInt(VIEW_HEIGHT);
        root.requestLayout();

        long duration = getAnimTime();
        AnimationSet set = new AnimationSet(false);
        // Top margin runs from the anchor's top to 0 while height grows from anchor height to
        // container height, both over getAnimTime. AnimationSet(false) lets each animation keep
        // its own interpolator.
        set.addAnimation(AnimUtils.getResizeMarginTop(root, topY, 0, duration, null));
        set.addAnimation(AnimUtils.getResizeHeightAnimation(root, args.getInt(VIEW_HEIGHT), mContainerHeight, duration, null));

        root.startAnimation(set);
    }

    protected void onCloseExpandAnimation(View root) {
        Bundle args = getArguments();
        final int topY = args.getInt(TOP_Y);

        long duration = getAnimTime();
        AnimationSet set = new AnimationSet(false);
        // The reverse of the open: margin goes back to the anchor's top and height shrinks to the
        // anchor's height.
        set.addAnimation(AnimUtils.getResizeMarginTop(root, 0, topY, duration, null));
        set.addAnimation(AnimUtils.getResizeHeightAnimation(root, mContainerHeight, args.getInt(VIEW_HEIGHT), duration, null));

        root.startAnimation(set);
    }

}
