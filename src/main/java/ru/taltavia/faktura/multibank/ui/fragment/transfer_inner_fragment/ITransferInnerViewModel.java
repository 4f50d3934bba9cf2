/*
 * Lets the own-products transfer screen set the bonus balance and observe it as LiveData, pass in
 * a bonus total, and observe a card.
 */
package ru.taltavia.faktura.multibank.ui.fragment.transfer_inner_fragment;

import androidx.lifecycle.LiveData;

import ru.taltavia.faktura.multibank.model.BonusTotal;
import ru.taltavia.faktura.multibank.model.Card;

/**
 * Transfer between own products screen state.
 */
public interface ITransferInnerViewModel {

    void updateBonusBalance(double bonusBalance);

    LiveData<Double> bonusBalanceData();

    void updateBonusTotal(BonusTotal bonusTotal);

    LiveData<Card> cardData();
}
