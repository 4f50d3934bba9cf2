/*
 * Adds offer ids to a string set in the shared preferences, writing only when an id is new.
 */
package ru.taltavia.faktura.multibank.datamanager;

import java.util.HashSet;
import java.util.Set;

import ru.taltavia.faktura.multibank.util.FakturaApp;

/**
 * Remembers, in the preferences, the offers the user has opened.
 */
public final class OffersHelper {

    private static final String OPENED_OFFERS_PREFS = "opened_offers";

    private OffersHelper() {
    }

    public static void add(String offerId) {
        if (offerId == null) {
            return;
        }
        // Copied because the set returned by getStringSet must not be modified in place; the copy
        // is the one stored.
        Set<String> ids = new HashSet<>(FakturaApp.getPrefs().getStringSet(OPENED_OFFERS_PREFS, new HashSet<String>()));
        // HashSet.add is false for an id already present, so repeated opens cause no write.
        if (ids.add(offerId)) {
            FakturaApp.getPrefs().edit().putStringSet(OPENED_OFFERS_PREFS, ids).apply();
        }
    }
}
