/*
 * A logged-in flag with a stream through get and a synchronous read through value, both fed by
 * update.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Starts logged out.
 */
public class LoggedInteractor implements ILoggedInteractor {

    private final BehaviorSubject<Boolean> item = BehaviorSubject.createDefault(false);

    @Override
    public void update(boolean isLogged) {
        item.onNext(isLogged);
    }

    @Override
    public Observable<Boolean> get() {
        return item;
    }

    @Override
    public boolean value() {
        // A null value maps to false instead of failing on unboxing.
        return Boolean.TRUE.equals(item.getValue());
    }
}
