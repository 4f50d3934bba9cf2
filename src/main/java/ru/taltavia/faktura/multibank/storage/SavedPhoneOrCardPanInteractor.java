/*
 * update, value and clear share one preferences key, so the three always act on the same saved
 * number.
 */
package ru.taltavia.faktura.multibank.storage;

import ru.taltavia.faktura.multibank.util.FakturaApp;

/**
 * Saved in the preferences, so it survives a restart of the app.
 */
public class SavedPhoneOrCardPanInteractor implements ISavedPhoneOrCardPanInteractor {

    private static final String KEY = "savedPhoneOrCardPan";

    @Override
    public void update(String phoneOrCardPan) {
        FakturaApp.getPrefs().edit().putString(KEY, phoneOrCardPan).apply();
    }

    @Override
    public String value() {
        return FakturaApp.getPrefs().getString(KEY, null);
    }

    @Override
    public void clear() {
        // After remove, value returns its default, null, until the next update.
        FakturaApp.getPrefs().edit().remove(KEY).apply();
    }
}
