/*
 * One SelectItem is held in a BehaviorSubject: update emits it to current subscribers and keeps it
 * for later ones. Before the first update, new subscribers get nothing.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import ru.taltavia.faktura.multibank.model.forms.SelectItem;

/**
 * Keeps the last value and replays it to each new subscriber.
 */
public class BankInfoInteractor implements IBankInteractor {

    private final BehaviorSubject<SelectItem> item = BehaviorSubject.create();

    @Override
    public void update(SelectItem selectItem) {
        item.onNext(selectItem);
    }

    @Override
    public Observable<SelectItem> get() {
        return item;
    }
}
