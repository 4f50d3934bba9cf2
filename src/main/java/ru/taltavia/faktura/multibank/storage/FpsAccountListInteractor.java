/*
 * Holds product id strings. update stores a copy so the caller can reuse its own list, and get
 * returns the subject, so subscribers read the last copy.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a copy of the last list, always an ArrayList, and replays it to each new subscriber.
 */
public class FpsAccountListInteractor implements IFpsAccountListInteractor {

    private final BehaviorSubject<List<String>> item = BehaviorSubject.create();

    @Override
    public void update(List<String> list) {
        item.onNext(new ArrayList<>(list));
    }

    @Override
    public Observable<List<String>> get() {
        return item;
    }
}
