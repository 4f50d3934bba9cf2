/*
 * The host supplies the search keys through the two getters and receives the found card through
 * endSearchCard.
 */
package ru.taltavia.faktura.multibank.api.datadroid.listener;

import ru.taltavia.faktura.multibank.model.Card;

/**
 * A fragment that looks for one of the user's cards by account number and last pan digits.
 */
public interface SearchCardHost {
    String getAccountNumber();

    String getPanTail();

    void endSearchCard(Card selectCard);
}
