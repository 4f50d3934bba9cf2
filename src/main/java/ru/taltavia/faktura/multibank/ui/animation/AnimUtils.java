/*
 * Static helpers for small view animations, with three standard durations in milliseconds. rotate,
 * fade and appearWithAnimationAlpha go through the view's own ViewPropertyAnimator. resizeHeight
 * drives the layout height with a ValueAnimator. The two get methods build a view Animation that
 * the caller starts; it changes a layout parameter frame by frame and is finished by prepare.
 */
package ru.taltavia.faktura.multibank.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class AnimUtils {

    public static final long SHORT_DURATION = 200;
    public static final long MEDIUM_DURATION = 300;
    public static final long LONG_DURATION = 500;

    private AnimUtils() {
    }

    /** Turns an arrow to point up (180°) or back down (0°). */
    public static void rotate(View view, boolean up, long duration) {
        if (view == null) return;
        // The target angle is absolute, so repeating a call with the same direction does not turn
        // the view any further.
        view.animate().rotation(up ? 180f : 0f).setDuration(duration).start();
    }

    /** Fades the view in or out; a view faded out ends up invisible. */
    public static void fade(final View view, final boolean visible) {
        // Stops any animation still running on the view before this fade sets visibility and its
        // own end action.
        view.animate().cancel();
        if (visible) {
            view.setVisibility(View.VISIBLE);
        }
        view.animate().alpha(visible ? 1f : 0f).setDuration(SHORT_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // view.animate() returns the same animator for later calls on this view,
                        // so the listener is removed here; otherwise it would fire again after a
                        // later rotate or fade.
                        view.animate().setListener(null);
                        if (!visible) view.setVisibility(View.INVISIBLE);
                    }
                }).start();
    }

    public static void appearWithAnimationAlpha(View view) {
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(MEDIUM_DURATION).start();
    }

    /** Animates the layout height from its current value to toHeight, then runs onEnd. */
    public static void resizeHeight(final View view, int toHeight, final Runnable onEnd) {
        // Starts from the current laid-out height, and the update writes into the view's layout
        // params, so the view needs to have been laid out and to have params.
        ValueAnimator animator = ValueAnimator.ofInt(view.getHeight(), toHeight);
        animator.setDuration(MEDIUM_DURATION);
        animator.addUpdateListener(animation -> {
            view.getLayoutParams().height = (Integer) animation.getAnimatedValue();
            view.requestLayout();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onEnd != null) onEnd.run();
            }
        });
        animator.start();
    }

    public static Animation getResizeHeightAnimation(final View view, final int from, final int to,
                                                     long duration, Animation.AnimationListener listener) {
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Interpolates linearly between from and to: with from 100 and to 300,
                // interpolatedTime 0.5 sets the height to 200.
                view.getLayoutParams().height = (int) (from + (to - from) * interpolatedTime);
                view.requestLayout();
            }
        };
        return prepare(animation, duration, listener);
    }

    public static Animation getResizeMarginTop(final View view, final int from, final int to,
                                               long duration, Animation.AnimationListener listener) {
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Views whose params carry no margins are left unchanged, while the animation
                // still runs and reports to its listener.
                if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin =
                            (int) (from + (to - from) * interpolatedTime);
                    view.requestLayout();
                }
            }
        };
        return prepare(animation, duration, listener);
    }

    private static Animation prepare(Animation animation, long duration, Animation.AnimationListener listener) {
        animation.setDuration(duration);
        // Keeps the final transformation applied after the animation ends; a null listener leaves
        // the animation without callbacks.
        animation.setFillAfter(true);
        if (listener != null) animation.setAnimationListener(listener);
        return animation;
    }
}
