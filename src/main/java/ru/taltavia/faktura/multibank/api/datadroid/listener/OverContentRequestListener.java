/*
 * Each callback is guarded by requestList.remove on the fragment's own list, which every listener
 * of that fragment shares. A request is therefore handled at most once, and answers for requests
 * removed earlier are ignored. On success the progress is hidden and then setBundle applies the
 * result; on failure the progress is hidden and the fragment shows a dialog told this listener's
 * type. Subclasses choose their behaviour by the TYPE constant they pass and by overriding
 * getViewState or the callbacks.
 */
package ru.taltavia.faktura.multibank.api.datadroid.listener;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.listener.RequestListener;
import ru.taltavia.faktura.network.request.Request;

/**
 * Listener of a request sent while the screen content stays visible under a progress indicator.
 * A result counts only while the request is still in the fragment's request list; it is taken
 * out of the list before anything is done. Errors are shown by the fragment, which gets this
 * listener's type.
 */
public abstract class OverContentRequestListener<F extends DataDroidFragment> implements RequestListener {

    /**
     * Passed to the fragment's error dialogs, so they know which kind of listener a failure came
     * from.
     */
    public static final int TYPE_OVER_CONTENT = 0;
    public static final int TYPE_INSTEAD_OF_CONTENT = 1;
    public static final int TYPE_PART_OF_CONTENT = 2;
    public static final int TYPE_CONFIRMATION = 3;
    public static final int TYPE_FRAGMENT_NOT_VISIBLE = 4;

    protected final F fragment;
    /**
     * The fragment's list itself, read once in the constructor; removing from it here changes what
     * the fragment sees as pending.
     */
    protected final List<Request> requestList;
    protected final int type;
    /**
     * getViewState is overridable and is called from the constructor, so an override runs before
     * the subclass's own fields are set and must not rely on them.
     */
    protected ViewStateInterface viewState;

    public OverContentRequestListener(F fragment) {
        this(fragment, TYPE_OVER_CONTENT);
    }

    protected OverContentRequestListener(F fragment, int type) {
        this.fragment = fragment;
        this.type = type;
        this.requestList = fragment.getRequestList();
        this.viewState = getViewState();
    }

    /**
     * Applies a successful result to the fragment.
     */
    public abstract void setBundle(Bundle resultData);

    /**
     * The view state whose progress this request drives; null leaves the screen state alone.
     */
    protected ViewStateInterface getViewState() {
        return fragment.getViewState();
    }

    protected Context getContext() {
        return fragment.getContext();
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        if (requestList.remove(request)) {
            if (viewState != null) {
                viewState.progressHide();
            }
            setBundle(resultData);
        }
    }

    @Override
    public void onRequestConnectionError(Request request, String message) {
        // A request that is already out of the list gets no dialog and leaves the progress as it
        // is.
        if (requestList.remove(request)) {
            if (viewState != null) {
                viewState.progressHide();
            }
            fragment.showRequestErrorDialog(message, type);
        }
    }

    @Override
    public void onRequestCustomError(Request request, CustomRequestException exception) {
        if (requestList.remove(request)) {
            // Code 17 (repeat the transfer) keeps the progress up for the repeated request.
            if (viewState != null && exception.getErrorCode() != ErrorHandler.NEED_REPEAT_TRANSFER_REQUEST) {
                viewState.progressHide();
            }
            fragment.showCustomErrorDialog(exception, request, type);
        }
    }
}
