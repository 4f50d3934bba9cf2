/*
 * A Boolean set by update and streamed by get; the primitive is boxed on the way in, and
 * subscribers see nothing before the first update.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Keeps the last value and replays it to each new subscriber.
 */
public class RightScenarioRateInteractor implements IRightScenarioRateInteractor {

    private final BehaviorSubject<Boolean> item = BehaviorSubject.create();

    @Override
    public void update(boolean value) {
        item.onNext(value);
    }

    @Override
    public Observable<Boolean> get() {
        return item;
    }
}
