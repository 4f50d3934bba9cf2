/*
 * One SelectItem goes in through update; subscribers read it from get.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;

import ru.taltavia.faktura.multibank.model.forms.SelectItem;

/**
 * Holds the bank picked in a bank list.
 */
public interface IBankInteractor {

    void update(SelectItem selectItem);

    Observable<SelectItem> get();
}
