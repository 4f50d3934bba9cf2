/*
 * The same update/get pair as the other holders, typed to Document.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;

import ru.taltavia.faktura.multibank.model.Document;

/**
 * Holds the document being viewed.
 */
public interface IDocViewInteractor {

    Observable<Document> get();

    void update(Document document);
}
