/*
 * The name is a plain string; implementations may keep it beyond the process.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;

/**
 * Holds the name of the bank payments go to by default.
 */
public interface IDefaultPayeeBank {

    void update(String bankName);

    Observable<String> get();
}
