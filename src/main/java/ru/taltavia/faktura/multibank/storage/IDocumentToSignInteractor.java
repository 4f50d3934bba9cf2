/*
 * Holds a single DocToSign, apart from the list kept by IDocToSignListInteractor.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;

import ru.taltavia.faktura.multibank.model.DocToSign;

/**
 * Holds the document picked for signing.
 */
public interface IDocumentToSignInteractor {

    void update(DocToSign docToSign);

    Observable<DocToSign> get();
}
