/*
 * Observers of bonusTotalData get each new total while their lifecycle is active.
 */
package ru.taltavia.faktura.multibank.ui.fragment.bonuses_fragment;

import androidx.lifecycle.LiveData;

import ru.taltavia.faktura.multibank.model.BonusTotal;

/**
 * Bonus total of the card being viewed.
 */
public interface IBonusesViewModel {

    LiveData<BonusTotal> bonusTotalData();
}
