/*
 * update writes the number under savedCardPanForInsert and value reads it back, null when absent.
 */
package ru.taltavia.faktura.multibank.storage;

import ru.taltavia.faktura.multibank.util.FakturaApp;

/**
 * Saved in the preferences, so it survives a restart of the app.
 */
public class SavedCardPanForInsertInteractor implements ISavedCardPanForInsertInteractor {

    private static final String KEY = "savedCardPanForInsert";

    @Override
    public void update(String cardPan) {
        // A null number removes the key, as putString with null does, so value returns null again.
        FakturaApp.getPrefs().edit().putString(KEY, cardPan).apply();
    }

    @Override
    public String value() {
        return FakturaApp.getPrefs().getString(KEY, null);
    }
}
