/*
 * Takes lists of SelectItem subtypes, but get exposes them as plain List<SelectItem>.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;

import java.util.List;

import ru.taltavia.faktura.multibank.model.forms.SelectItem;

/**
 * Holds the banks a bank picker offers.
 */
public interface IBankListInteractor {

    void update(List<? extends SelectItem> list);

    Observable<List<SelectItem>> get();
}
