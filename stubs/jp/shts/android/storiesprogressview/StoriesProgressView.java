// Stand-in for the StoriesProgressView library (jp.shts.android.storiesprogressview.StoriesProgressView), written
// from the app's callers: a row of one progress bar per story frame; the bar of the current frame fills over the
// story duration, then the next one starts; skip/reverse jump a frame; the listener hears each move and the end.
package jp.shts.android.storiesprogressview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class StoriesProgressView extends LinearLayout {

    public interface StoriesListener {
        void onNext();

        void onPrev();

        void onComplete();
    }

    private static final int MAX = 1000;

    private long storyDuration = 4000L;
    private StoriesListener listener;
    private int current = -1;
    private ValueAnimator animator;

    public StoriesProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setStoriesCount(int count) {
        destroy();
        removeAllViews();
        int gap = (int) getResources().getDisplayMetrics().density * 2;
        for (int i = 0; i < count; i++) {
            ProgressBar bar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(MAX);
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            params.setMargins(gap, 0, gap, 0);
            addView(bar, params);
        }
    }

    public void setStoryDuration(long duration) {
        storyDuration = duration;
    }

    public void setStoriesListener(StoriesListener listener) {
        this.listener = listener;
    }

    public void startStories() {
        play(0);
    }

    /** Ends the current frame at once: the next one plays, or after the last the stories complete. */
    public void skip() {
        if (current < 0) return;
        if (current + 1 < getChildCount()) {
            play(current + 1);
            if (listener != null) listener.onNext();
        } else {
            bar(current).setProgress(MAX);
            destroy();
            if (listener != null) listener.onComplete();
        }
    }

    /** Back to the previous frame; on the first one it starts over. */
    public void reverse() {
        if (current < 0) return;
        if (current > 0) {
            play(current - 1);
            if (listener != null) listener.onPrev();
        } else {
            play(0);
        }
    }

    public void pause() {
        if (animator != null) animator.pause();
    }

    public void resume() {
        if (animator != null) animator.resume();
    }

    /** Stops the running frame; the bars keep what they show until the next start. */
    public void destroy() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
        current = -1;
    }

    private ProgressBar bar(int index) {
        return (ProgressBar) getChildAt(index);
    }

    private void play(final int index) {
        destroy();
        if (index >= getChildCount()) return;
        for (int i = 0; i < getChildCount(); i++) {
            bar(i).setProgress(i < index ? MAX : 0);
        }
        current = index;
        final ProgressBar bar = bar(index);
        animator = ValueAnimator.ofInt(0, MAX);
        animator.setDuration(storyDuration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> bar.setProgress((Integer) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a frame that ran out moves on: destroy() takes this listener off before it cancels.
                skip();
            }
        });
        animator.start();
    }
}
