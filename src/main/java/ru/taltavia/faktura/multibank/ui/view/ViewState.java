/*
 * Keeps one screen in one of three states: the content, a progress indicator, or the empty view
 * that also carries error messages with a repeat button. The constructor finds the views once by
 * id and sets the starting state. The set... methods then move between states: they hide the other
 * views, fade the new one in and stop a pull-to-refresh kept from settingSwipeRefreshLayout. All
 * visibility changes go through show and hide, which use GONE so hidden views take no layout
 * space. progressHide reads the current visibilities, so what it does depends on the calls made
 * before it.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.util.UiUtils;

/**
 * Switches a screen between its content, a progress indicator and an empty/error view, all found
 * in the container by id. Views missing from the layout are skipped.
 */
public class ViewState implements ViewStateInterface {

    /**
     * Milliseconds, as AlphaAnimation.setDuration takes it.
     */
    private static final long FADE_DURATION = 200;

    /**
     * Static and shared by all ViewState instances, so changing their duration or interpolator
     * affects every screen.
     */
    public static final Animation fadeIn = new AlphaAnimation(0f, 1f);
    public static final Animation fadeOut = new AlphaAnimation(1f, 0f);

    static {
        fadeIn.setDuration(FADE_DURATION);
        fadeOut.setDuration(FADE_DURATION);
    }

    /**
     * Null when the ViewState was built without a container; then every view field stays null and
     * all state calls change nothing.
     */
    protected final View container;
    protected View content;
    protected View progress;
    protected View empty;
    /**
     * Looked up inside the empty view when there is one, otherwise anywhere in the container; null
     * when the id finds no TextView.
     */
    protected TextView emptyText;
    protected ImageView emptyImage;
    protected View repeatButton;
    protected SwipeRefreshLayout swipeRefreshLayout;

    public ViewState(View container, Bundle inState, boolean isProgressVisibleByDefault) {
        this(container, inState, isProgressVisibleByDefault, 0);
    }

    /**
     * Uses the standard ids of the shared layouts; an emptyImageId of 0 leaves the empty image as
     * the layout has it.
     */
    public ViewState(View container, Bundle inState, boolean isProgressVisibleByDefault, int emptyImageId) {
        this(R.id.content, R.id.progress, R.id.empty, R.id.empty_text, container, inState,
                isProgressVisibleByDefault, emptyImageId);
    }

    public ViewState(int contentId, int progressId, int emptyId, int emptyTextId, View container,
                     Bundle inState, boolean isProgressVisibleByDefault, int emptyImageId) {
        this.container = container;
        if (container != null) {
            content = container.findViewById(contentId);
            progress = container.findViewById(progressId);
            empty = container.findViewById(emptyId);
            View text = empty != null ? empty.findViewById(emptyTextId) : container.findViewById(emptyTextId);
            emptyText = text instanceof TextView ? (TextView) text : null;
            // When the empty view exists, the image and repeat button are searched only inside it,
            // so the same ids elsewhere in the container are ignored.
            View scope = empty != null ? empty : container;
            View image = scope.findViewById(R.id.empty_img);
            emptyImage = image instanceof ImageView ? (ImageView) image : null;
            repeatButton = scope.findViewById(R.id.repeat_button);
        }
        if (emptyImageId != 0) {
            setEmptyImage(emptyImageId);
        }
        // The empty view starts hidden, so progressHide below sees it as not visible.
        emptyHide();
        // A screen without a progress view keeps its content in view: nothing stands in its place.
        if (isProgressVisibleByDefault && progress != null) {
            // First load: progress takes the content's place, and a later progressHide brings the
            // content back.
            contentHide();
            progressShow();
        } else {
            progressHide();
            contentShow();
        }
    }

    public View getContainer() {
        return container;
    }

    public View getContent() {
        return content;
    }

    public View getEmptyView() {
        return empty;
    }

    @Override
    public void progressShow() {
        show(progress);
    }

    /**
     * A progress that stood in place of the content (a screen's first load, answered over the
     * content) gives way to it, unless the empty view is shown instead.
     */
    @Override
    public void progressHide() {
        // Example: after the constructor's first-load state (progress VISIBLE, content GONE, empty
        // GONE) this is true, so the content returns; after setProgressAdd the content is already
        // visible and only the progress goes. The flag is read before hide(progress) because
        // hiding changes the visibility it depends on.
        boolean insteadOfContent = progress != null && progress.getVisibility() == View.VISIBLE
                && content != null && content.getVisibility() != View.VISIBLE && !isEmptyViewVisible();
        hide(progress);
        if (insteadOfContent) {
            contentShow();
        }
    }

    public void contentShow() {
        show(content);
    }

    public void contentHide() {
        hide(content);
    }

    public void emptyShow() {
        show(empty);
    }

    public void emptyHide() {
        hide(empty);
    }

    public boolean isEmptyViewVisible() {
        return empty != null && empty.getVisibility() == View.VISIBLE;
    }

    /** Content replaces progress and empty view, and a running pull-to-refresh stops. */
    public void setContentShow() {
        // Order matters: after a first-load progress, progressHide already shows the content, so
        // the fade below does not run then; it runs when the content comes back from the empty
        // view.
        stopRefreshing();
        progressHide();
        emptyHide();
        if (content != null && content.getVisibility() != View.VISIBLE) {
            content.startAnimation(fadeIn);
        }
        contentShow();
    }

    /** Progress replaces content and empty view (content stays where there is no progress view). */
    public void setProgressShow() {
        emptyHide();
        hideContentForProgress();
        // Fades in only when the progress was not shown yet, so repeated calls during one load do
        // not restart the animation.
        if (progress != null && progress.getVisibility() != View.VISIBLE) {
            progress.startAnimation(fadeIn);
        }
        progressShow();
    }

    /**
     * Like setProgressShow but without the fade-in.
     */
    public void setProgressShowImmediately() {
        emptyHide();
        hideContentForProgress();
        progressShow();
    }

    /**
     * Without a progress view, hiding the content would leave the screen blank, so the content
     * stays.
     */
    private void hideContentForProgress() {
        if (progress != null) {
            contentHide();
        }
    }

    /** Progress over the content, which stays visible. */
    public void setProgressAdd() {
        emptyHide();
        progressShow();
    }

    /**
     * An id of 0 clears the image and hides the image view instead of leaving an empty gap.
     */
    public void setEmptyImage(int imageId) {
        if (emptyImage != null) {
            emptyImage.setImageResource(imageId);
            emptyImage.setVisibility(imageId == 0 ? View.GONE : View.VISIBLE);
        }
    }

    public void setEmptyShow(int textId) {
        // Without a container there is no context to resolve the id, and the text passed on is
        // null.
        setEmptyShow(container != null ? container.getContext().getString(textId) : null);
    }

    public void setEmptyShow(String text) {
        // A plain empty state offers no repeat, unlike setErrorShow.
        hide(repeatButton);
        showEmpty(text);
        if (empty != null) {
            // Fades in on every call, even when the empty view was already visible.
            empty.startAnimation(fadeIn);
        }
    }

    public void setEmptyShowImmediately(String text) {
        hide(repeatButton);
        showEmpty(text);
    }

    /** The empty view with an error message and its repeat button. */
    public void setErrorShow(int textId) {
        setErrorShow(container != null ? container.getContext().getString(textId) : null);
    }

    public void setErrorShow(String text) {
        // Unlike setEmptyShow, this does not fade the empty view in.
        show(repeatButton);
        showEmpty(text);
    }

    public void hideRepeatButton() {
        hide(repeatButton);
    }

    /** Light text and progress for screens drawn on a dark background. */
    public void inverseForm(boolean inverse) {
        // Passing false changes nothing, so colors set earlier are not reset.
        if (!inverse) return;
        if (emptyText != null) {
            emptyText.setTextColor(Color.WHITE);
        }
        if (progress instanceof ProgressBar) {
            ((ProgressBar) progress).setIndeterminateTintList(ColorStateList.valueOf(Color.WHITE));
        }
    }

    public void settingSwipeRefreshLayout(int id, Bundle inState, SwipeRefreshLayout.OnRefreshListener listener) {
        if (container != null) {
            // Kept so that setContentShow and the empty and error states can stop its refreshing
            // indicator.
            swipeRefreshLayout = UiUtils.settingSwipeRefreshLayout(container, id, listener);
        }
    }

    private void showEmpty(String text) {
        // progressHide runs before contentHide: after a first-load progress it shows the content,
        // and the next line hides it again, so the content ends up gone.
        stopRefreshing();
        progressHide();
        contentHide();
        if (emptyText != null) {
            emptyText.setText(text);
        }
        emptyShow();
    }

    private void stopRefreshing() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private static void show(View view) {
        if (view != null) view.setVisibility(View.VISIBLE);
    }

    private static void hide(View view) {
        if (view != null) view.setVisibility(View.GONE);
    }
}
