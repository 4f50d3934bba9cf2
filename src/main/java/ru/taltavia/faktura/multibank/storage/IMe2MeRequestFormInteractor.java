/*
 * A single Me2MeRequestForm goes in through update; subscribers read it from get.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;

import ru.taltavia.faktura.multibank.model.Me2MeRequestForm;

/**
 * Holds the last Me2Me request form.
 */
public interface IMe2MeRequestFormInteractor {

    void update(Me2MeRequestForm me2MeRequestForm);

    Observable<Me2MeRequestForm> get();
}
