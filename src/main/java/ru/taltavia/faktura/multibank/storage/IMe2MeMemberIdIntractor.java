/*
 * The id is a string; an empty string, not null, marks it as handled.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;

/**
 * Holds the member id of the bank a Me2Me link asked for; empty once handled.
 */
public interface IMe2MeMemberIdIntractor {

    void update(String value);

    Observable<String> get();
}
