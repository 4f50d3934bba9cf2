/*
 * A RevokeInfo set by update and streamed by get; with no update yet subscribers wait, and after
 * one they start from the newest info.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import ru.taltavia.faktura.multibank.model.RevokeInfo;

/**
 * Keeps the last value and replays it to each new subscriber.
 */
public class RevokeInfoInteractor implements IRevokeInfoInteractor {

    private final BehaviorSubject<RevokeInfo> item = BehaviorSubject.create();

    @Override
    public void update(RevokeInfo revokeInfo) {
        item.onNext(revokeInfo);
    }

    @Override
    public Observable<RevokeInfo> get() {
        return item;
    }
}
