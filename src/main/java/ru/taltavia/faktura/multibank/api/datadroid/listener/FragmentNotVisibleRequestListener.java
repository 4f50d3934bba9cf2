/*
 * All three base callbacks are overridden, so none of them touches the view state or calls the
 * fragment's dialogs. Each one only takes the request out of the fragment's list.
 */
package ru.taltavia.faktura.multibank.api.datadroid.listener;

import android.os.Bundle;

import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.request.Request;

/**
 * Listener of a background request the user does not see: a result is applied, a failure is
 * dropped without any message or progress change.
 */
public abstract class FragmentNotVisibleRequestListener<F extends DataDroidFragment> extends OverContentRequestListener<F> {

    public FragmentNotVisibleRequestListener(F fragment) {
        super(fragment, TYPE_FRAGMENT_NOT_VISIBLE);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // As in the base class, a request that is no longer in the list produces nothing.
        if (requestList.remove(request)) {
            setBundle(resultData);
        }
    }

    @Override
    public void onRequestConnectionError(Request request, String message) {
        // The request still leaves the list, so it no longer counts as pending.
        requestList.remove(request);
    }

    @Override
    public void onRequestCustomError(Request request, CustomRequestException exception) {
        requestList.remove(request);
    }
}
