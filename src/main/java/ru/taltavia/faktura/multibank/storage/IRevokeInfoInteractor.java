/*
 * update pushes the info; readers subscribe to get, as there is no synchronous read.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;

import ru.taltavia.faktura.multibank.model.RevokeInfo;

/**
 * Holds the revoke info of the document being viewed.
 */
public interface IRevokeInfoInteractor {

    void update(RevokeInfo revokeInfo);

    Observable<RevokeInfo> get();
}
