/*
 * Implemented by the searching fragment; endSearchCard hands it the card the search settled on.
 */
package ru.taltavia.faktura.multibank.api.datadroid.listener;

import ru.taltavia.faktura.multibank.model.Card;

/**
 * A fragment that looks for the card whose bonus categories can be chosen.
 */
public interface SearchBonusCardHost {
    void endSearchCard(Card selectCard);
}
