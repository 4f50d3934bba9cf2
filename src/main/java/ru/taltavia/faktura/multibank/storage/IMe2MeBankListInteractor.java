/*
 * Takes lists of SelectItem subtypes, but get exposes them as plain List<SelectItem>.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;

import java.util.List;

import ru.taltavia.faktura.multibank.model.forms.SelectItem;

/**
 * Holds the banks Me2Me requests can go to.
 */
public interface IMe2MeBankListInteractor {

    void update(List<? extends SelectItem> list);

    Observable<List<SelectItem>> get();
}
