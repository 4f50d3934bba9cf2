/*
 * update replaces the saved number, value reads it, and clear removes it so value returns null
 * again.
 */
package ru.taltavia.faktura.multibank.storage;

/**
 * The last phone number or card number found in the clipboard, so it is handled only once.
 */
public interface ISavedPhoneOrCardPanInteractor {

    void update(String phoneOrCardPan);

    /**
     * Null when nothing is saved.
     */
    String value();

    void clear();
}
