/*
 * Contract that maps a Card to its BonusTotal; implementations may return null.
 */
package ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment

import ru.taltavia.faktura.multibank.model.BonusTotal
import ru.taltavia.faktura.multibank.model.Card

interface CardBonusTotal {
    fun getBonusTotalByCard(card: Card): BonusTotal?
}
