/*
 * Handles the answer to the unread check sent when a notification screen is left. It stores the
 * unread flag through the interactor taken from Koin, then asks the fragment's activity to go
 * back. It goes back on success and on both kinds of error, so a failed request never keeps the
 * user on the screen.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;

import org.koin.java.standalone.KoinJavaComponent;

import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.storage.IHaveUnreadNotificationsInteractor;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.request.Request;

/**
 * Ends the back press of a notification screen: the unread mark is brought up to date, then the
 * screen closes, whatever the answer was.
 */
public class OnBackHaveUnreadListener extends OverContentRequestListener<DataDroidFragment> {

    public OnBackHaveUnreadListener(DataDroidFragment fragment) {
        super(fragment);
    }

    @Override
    public void setBundle(Bundle resultData) {
        // A missing bundle or key counts as no unread notifications, because getBoolean gives
        // false for an absent key.
        boolean haveUnread = resultData != null && resultData.getBoolean("saved_bundle_data");
        KoinJavaComponent.get(IHaveUnreadNotificationsInteractor.class).update(haveUnread);
        goBack();
    }

    @Override
    public void onRequestConnectionError(Request request, String message) {
        // The request is removed from requestList as finished before the screen closes.
        requestList.remove(request);
        goBack();
    }

    @Override
    public void onRequestCustomError(Request request, CustomRequestException exception) {
        requestList.remove(request);
        goBack();
    }

    private void goBack() {
        BaseActivity activity = fragment.getBaseActivity();
        // The activity is null once the fragment is no longer attached; then nothing is closed.
        if (activity != null) {
            activity.goBack();
        }
    }
}
