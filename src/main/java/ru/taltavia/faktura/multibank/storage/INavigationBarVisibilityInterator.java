/*
 * Read-only here: the interface has no setter, so values come from the implementation.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;

/**
 * Whether the bottom navigation is shown on the current screen.
 */
public interface INavigationBarVisibilityInterator {

    Observable<Boolean> get();
}
