/*
 * Holds one phone number string; each update is pushed to current subscribers, and later ones
 * start from it. Nothing comes before the first update.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Keeps the last value and replays it to each new subscriber.
 */
public class FpsPhoneNumberInteractor implements IFpsPhoneNumberInteractor {

    private final BehaviorSubject<String> item = BehaviorSubject.create();

    @Override
    public void update(String value) {
        item.onNext(value);
    }

    @Override
    public Observable<String> get() {
        return item;
    }
}
