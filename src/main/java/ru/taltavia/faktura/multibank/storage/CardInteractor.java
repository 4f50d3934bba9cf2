/*
 * Holds one Card at a time; each update replaces it and emits it to every current subscriber.
 * RxJava 2 rejects a null card.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import ru.taltavia.faktura.multibank.model.Card;

/**
 * Keeps the last value and replays it to each new subscriber.
 */
public class CardInteractor implements ICardInteractor {

    private final BehaviorSubject<Card> item = BehaviorSubject.create();

    @Override
    public void update(Card card) {
        item.onNext(card);
    }

    @Override
    public Observable<Card> get() {
        return item;
    }
}
