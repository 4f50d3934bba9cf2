/*
 * Offers both a stream and value(), a synchronous read that never returns null, for callers that
 * can't subscribe.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.model.DocToSign;

/**
 * Holds the documents waiting for the user's signature.
 */
public interface IDocToSignListInteractor {

    void update(List<DocToSign> documents);

    Observable<ArrayList<DocToSign>> get();

    /**
     * Empty until the first update.
     */
    ArrayList<DocToSign> value();
}
