/*
 * On success the request leaves the list, the refresh spinner stops and setBundle runs. The view
 * state's progressHide is not called on this path. On failure the spinner stops first, then the
 * base class hides the progress and shows the dialog with TYPE_INSTEAD_OF_CONTENT.
 */
package ru.taltavia.faktura.multibank.api.datadroid.listener;

import android.os.Bundle;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.request.Request;

/**
 * Listener of a request that loads the screen content itself; the fragment shows the content from
 * setBundle. Any answer ends the pull-to-refresh of the given layout.
 */
public abstract class InsteadOfContentRequestListener<F extends DataDroidFragment> extends OverContentRequestListener<F> {

    /**
     * May be null for a screen without pull-to-refresh; removeSwipeRefreshing then does nothing.
     */
    private final SwipeRefreshLayout refreshLayout;

    public InsteadOfContentRequestListener(F fragment, SwipeRefreshLayout refreshLayout) {
        super(fragment, TYPE_INSTEAD_OF_CONTENT);
        this.refreshLayout = refreshLayout;
    }

    protected void removeSwipeRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        if (requestList.remove(request)) {
            removeSwipeRefreshing();
            setBundle(resultData);
        }
    }

    @Override
    public void onRequestConnectionError(Request request, String message) {
        // The spinner stops before the base method checks the list, so it stops even for a request
        // that was already removed.
        removeSwipeRefreshing();
        super.onRequestConnectionError(request, message);
    }

    @Override
    public void onRequestCustomError(Request request, CustomRequestException exception) {
        removeSwipeRefreshing();
        super.onRequestCustomError(request, exception);
    }
}
