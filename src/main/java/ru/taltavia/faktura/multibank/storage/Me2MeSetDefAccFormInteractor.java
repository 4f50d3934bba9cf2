/*
 * A Me2MeSetDefAccForm set by update and streamed by get; a subscriber arriving before the first
 * update waits, and one arriving later gets only the newest form.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import ru.taltavia.faktura.multibank.model.Me2MeSetDefAccForm;

/**
 * Keeps the last value and replays it to each new subscriber.
 */
public class Me2MeSetDefAccFormInteractor implements IMe2MeSetDefAccFormInteractor {

    private final BehaviorSubject<Me2MeSetDefAccForm> item = BehaviorSubject.create();

    @Override
    public void update(Me2MeSetDefAccForm me2MeSetDefAccForm) {
        item.onNext(me2MeSetDefAccForm);
    }

    @Override
    public Observable<Me2MeSetDefAccForm> get() {
        return item;
    }
}
