/*
 * Holds the last FpsSbpayForm; a screen subscribing after the form loaded gets it at once, and
 * before the first update it gets nothing.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import ru.taltavia.faktura.multibank.model.FpsSbpayForm;

/**
 * Keeps the last value and replays it to each new subscriber.
 */
public class FpsSbpayFormInteractor implements IFpsSbpayFormInteractor {

    private final BehaviorSubject<FpsSbpayForm> item = BehaviorSubject.create();

    @Override
    public void update(FpsSbpayForm fpsSbpayForm) {
        item.onNext(fpsSbpayForm);
    }

    @Override
    public Observable<FpsSbpayForm> get() {
        return item;
    }
}
