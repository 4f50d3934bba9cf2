/*
 * Holds full Account objects, unlike the id lists kept for fast payments.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;

import java.util.List;

import ru.taltavia.faktura.multibank.model.Account;

/**
 * Holds the accounts the fast payments settings choose from.
 */
public interface IFpsSettingsAccountListInteractor {

    void update(List<Account> list);

    Observable<List<Account>> get();
}
