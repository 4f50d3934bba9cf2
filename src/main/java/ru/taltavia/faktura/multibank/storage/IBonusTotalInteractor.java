/*
 * One BonusTotal goes in through update; subscribers read it from get.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;

import ru.taltavia.faktura.multibank.model.BonusTotal;

/**
 * Holds the bonus total of the card being viewed.
 */
public interface IBonusTotalInteractor {

    void update(BonusTotal bonusTotal);

    Observable<BonusTotal> get();
}
