/*
 * Holds a SelectItem list: update emits a copy, get streams it and value reads the newest one
 * synchronously.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.model.forms.SelectItem;

/**
 * Keeps a copy of the last list, always an ArrayList, and replays it to each new subscriber.
 */
public class SelectedBankListInteractor implements ISelectedBankListInteractor {

    private final BehaviorSubject<List<SelectItem>> item = BehaviorSubject.create();

    @Override
    public void update(List<? extends SelectItem> list) {
        item.onNext(new ArrayList<>(list));
    }

    @Override
    public Observable<List<SelectItem>> get() {
        return item;
    }

    @Override
    public List<SelectItem> value() {
        // Returns the very list object subscribers received, so a change made through one is seen
        // by the other.
        return item.getValue();
    }
}
