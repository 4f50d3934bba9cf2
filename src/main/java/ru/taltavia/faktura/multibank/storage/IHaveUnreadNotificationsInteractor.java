/*
 * Exposes LiveData rather than an Observable, so observers are tied to a lifecycle.
 */
package ru.taltavia.faktura.multibank.storage;

import androidx.lifecycle.LiveData;

/**
 * Whether the user has unread notifications.
 */
public interface IHaveUnreadNotificationsInteractor {

    void update(boolean haveUnread);

    LiveData<Boolean> get();
}
