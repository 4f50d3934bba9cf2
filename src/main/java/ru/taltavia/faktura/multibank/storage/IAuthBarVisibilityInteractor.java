/*
 * Read-only here: the interface has no setter, so values come from the implementation's own
 * source.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;

/**
 * Whether the auth bar is shown on the current screen.
 */
public interface IAuthBarVisibilityInteractor {

    Observable<Boolean> get();
}
