/*
 * update stores a copy of the account list, so the caller may go on changing its own list; a null
 * list throws before anything is emitted.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.model.Account;

/**
 * Keeps a copy of the last list, always an ArrayList, and replays it to each new subscriber.
 */
public class FpsSettingsAccountListInteractor implements IFpsSettingsAccountListInteractor {

    private final BehaviorSubject<List<Account>> item = BehaviorSubject.create();

    @Override
    public void update(List<Account> list) {
        item.onNext(new ArrayList<>(list));
    }

    @Override
    public Observable<List<Account>> get() {
        return item;
    }
}
