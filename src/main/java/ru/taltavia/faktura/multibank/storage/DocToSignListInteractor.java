/*
 * update stores a copy of the list. value() reads the subject's current list without subscribing
 * and returns that same instance, the one subscribers received.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.model.DocToSign;

/**
 * Keeps a copy of the last document list and replays it to each new subscriber.
 */
public class DocToSignListInteractor implements IDocToSignListInteractor {

    private final BehaviorSubject<ArrayList<DocToSign>> item = BehaviorSubject.create();

    @Override
    public void update(List<DocToSign> documents) {
        item.onNext(new ArrayList<>(documents));
    }

    @Override
    public Observable<ArrayList<DocToSign>> get() {
        return item;
    }

    @Override
    public ArrayList<DocToSign> value() {
        ArrayList<DocToSign> documents = item.getValue();
        // Before any update, getValue is null, so each call returns a fresh empty list.
        return documents != null ? documents : new ArrayList<>();
    }
}
