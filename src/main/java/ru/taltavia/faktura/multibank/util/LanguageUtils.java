/*
 * Stores the picked language under one preferences key and makes it the JVM default locale. It
 * then writes the language into the configuration of the given context and of the activity's base
 * context.
 */
package ru.taltavia.faktura.multibank.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;

/**
 * The language the user picked in the app, kept in the app preferences and applied to the
 * resources of the application and of the current activity.
 */
public final class LanguageUtils {

    private static final String LANGUAGE_KEY = "language";

    private LanguageUtils() {
    }

    /**
     * Returns the stored language, or null when the user never picked one.
     */
    public static String getLanguageKey() {
        return FakturaApp.getPrefs().getString(LANGUAGE_KEY, null);
    }

    public static void updateBaseContextLocale(Context context, String lang, BaseActivity activity) {
        // apply() writes to disk asynchronously, but getLanguageKey sees the new value at once
        // from the in-memory preferences.
        FakturaApp.getPrefs().edit().putString(LANGUAGE_KEY, lang).apply();
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        updateResources(context, locale);
        if (activity != null) {
            updateResources(activity.getBaseContext(), locale);
        }
    }

    @SuppressWarnings("deprecation")
    private static void updateResources(Context context, Locale locale) {
        Resources resources = context.getResources();
        // A copy, so the configuration object held by the resources is not changed in place before
        // updateConfiguration applies it.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
