/*
 * A single Me2MeSetDefAccForm goes in through update; subscribers read it from get.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;

import ru.taltavia.faktura.multibank.model.Me2MeSetDefAccForm;

/**
 * Holds the last Me2Me default account form.
 */
public interface IMe2MeSetDefAccFormInteractor {

    void update(Me2MeSetDefAccForm me2MeSetDefAccForm);

    Observable<Me2MeSetDefAccForm> get();
}
