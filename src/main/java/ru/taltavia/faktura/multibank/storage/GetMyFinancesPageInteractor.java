/*
 * update takes no argument and emits Unit.INSTANCE. Because the last signal replays, each later
 * subscription gets one immediate signal, even if that page request has already been handled.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import kotlin.Unit;

/**
 * The request usually comes from a screen on top of the main page, whose stream is not subscribed
 * then, so the last signal is replayed when it subscribes again.
 */
public class GetMyFinancesPageInteractor implements IGetMyFinancesPageInteractor {

    private final BehaviorSubject<Unit> item = BehaviorSubject.create();

    @Override
    public void update() {
        item.onNext(Unit.INSTANCE);
    }

    @Override
    public Observable<Unit> get() {
        return item;
    }
}
