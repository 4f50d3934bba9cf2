/*
 * A single Card goes in through update; screens subscribe to get.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;

import ru.taltavia.faktura.multibank.model.Card;

/**
 * Holds the card shown on the card screens.
 */
public interface ICardInteractor {

    void update(Card card);

    Observable<Card> get();
}
