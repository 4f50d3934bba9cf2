/*
 * update accepts a list of any SelectItem subtype while get and value return List<SelectItem>;
 * SelectedBankListInteractor copies the list to bridge the two types.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;

import java.util.List;

import ru.taltavia.faktura.multibank.model.forms.SelectItem;

/**
 * Holds the banks the user picked.
 */
public interface ISelectedBankListInteractor {

    void update(List<? extends SelectItem> list);

    Observable<List<SelectItem>> get();

    /**
     * Null until the first update.
     */
    List<SelectItem> value();
}
