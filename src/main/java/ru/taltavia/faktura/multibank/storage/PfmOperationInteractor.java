/*
 * A PfmOperation set by update and streamed by get; each new subscriber first receives the newest
 * operation, then the later ones.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import ru.taltavia.faktura.multibank.model.PfmOperation;

/**
 * Keeps the last value and replays it to each new subscriber.
 */
public class PfmOperationInteractor implements IPfmOperationInteractor {

    private final BehaviorSubject<PfmOperation> item = BehaviorSubject.create();

    @Override
    public void update(PfmOperation pfmOperation) {
        item.onNext(pfmOperation);
    }

    @Override
    public Observable<PfmOperation> get() {
        return item;
    }
}
