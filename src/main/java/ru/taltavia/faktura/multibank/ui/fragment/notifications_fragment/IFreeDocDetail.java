/*
 * Implementers receive the chosen Item and decide alone how to act on it.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment;

/**
 * A document screen that answers the action the user picked for the document.
 */
public interface IFreeDocDetail {

    void onActionClick(Item item);
}
