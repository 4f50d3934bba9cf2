/*
 * Observers get a posted value later, on the main thread; if several are posted before then, only
 * the last reaches them. There is no value until the first update.
 */
package ru.taltavia.faktura.multibank.storage;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * One LiveData shared by every screen that shows the notifications icon.
 */
public class HaveUnreadNotificationsInteractor implements IHaveUnreadNotificationsInteractor {

    private final MutableLiveData<Boolean> item = new MutableLiveData<>();

    /**
     * Posted, so it may be called from any thread.
     */
    @Override
    public void update(boolean haveUnread) {
        item.postValue(haveUnread);
    }

    @Override
    public LiveData<Boolean> get() {
        return item;
    }
}
