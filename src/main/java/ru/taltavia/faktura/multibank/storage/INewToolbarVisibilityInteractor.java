/*
 * Read-only here: the interface has no setter, so values come from the implementation.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;

/**
 * Whether the new toolbar is shown on the current screen.
 */
public interface INewToolbarVisibilityInteractor {

    Observable<Boolean> get();
}
