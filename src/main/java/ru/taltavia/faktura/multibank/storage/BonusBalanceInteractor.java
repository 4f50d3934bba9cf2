/*
 * The primitive double is boxed to Double on emit; there is no initial value, so subscribers wait
 * for the first balance.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Keeps the last value and replays it to each new subscriber.
 */
public class BonusBalanceInteractor implements IBonusBalanceInteractor {

    private final BehaviorSubject<Double> item = BehaviorSubject.create();

    @Override
    public void update(double value) {
        item.onNext(value);
    }

    @Override
    public Observable<Double> get() {
        return item;
    }
}
