/*
 * Holds the DocToSign picked last, so a screen opened after the pick still gets it on subscribe.
 * Nothing is emitted before the first update.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import ru.taltavia.faktura.multibank.model.DocToSign;

/**
 * Keeps the last value and replays it to each new subscriber.
 */
public class DocumentToSignInteractor implements IDocumentToSignInteractor {

    private final BehaviorSubject<DocToSign> item = BehaviorSubject.create();

    @Override
    public void update(DocToSign docToSign) {
        item.onNext(docToSign);
    }

    @Override
    public Observable<DocToSign> get() {
        return item;
    }
}
