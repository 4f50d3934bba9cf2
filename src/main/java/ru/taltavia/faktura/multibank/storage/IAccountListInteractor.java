/*
 * update takes any List, while get hands back ArrayList, so implementations must store a copy.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.model.Account;

/**
 * Holds the user's accounts as last loaded.
 */
public interface IAccountListInteractor {

    void update(List<Account> accounts);

    Observable<ArrayList<Account>> get();
}
