/*
 * update stores a number and value reads it back, synchronously, with no stream.
 */
package ru.taltavia.faktura.multibank.storage;

/**
 * A card number taken from the clipboard, kept to be put into a card transfer form.
 */
public interface ISavedCardPanForInsertInteractor {

    void update(String cardPan);

    /**
     * Null when nothing is saved.
     */
    String value();
}
