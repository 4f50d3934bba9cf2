/*
 * update copies the list into a new ArrayList, so later changes to the caller's list don't reach
 * subscribers; get hands out the subject itself.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.model.Account;

/**
 * Keeps a copy of the last account list and replays it to each new subscriber.
 */
public class AccountListInteractor implements IAccountListInteractor {

    private final BehaviorSubject<ArrayList<Account>> item = BehaviorSubject.create();

    @Override
    public void update(List<Account> accounts) {
        // A null list throws here, before anything is emitted.
        item.onNext(new ArrayList<>(accounts));
    }

    @Override
    public Observable<ArrayList<Account>> get() {
        return item;
    }
}
