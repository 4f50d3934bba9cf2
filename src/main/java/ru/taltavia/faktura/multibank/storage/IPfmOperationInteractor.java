/*
 * update pushes an operation; get is the only way to read it, as a stream to subscribe to.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;

import ru.taltavia.faktura.multibank.model.PfmOperation;

/**
 * Holds the operation being viewed.
 */
public interface IPfmOperationInteractor {

    void update(PfmOperation pfmOperation);

    Observable<PfmOperation> get();
}
