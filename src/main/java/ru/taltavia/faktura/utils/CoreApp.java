/*
 * Application subclass that stores itself in a static field on creation, so static helpers
 * elsewhere can reach the application context. It also keeps a static flag telling whether the
 * current language is Russian, recomputed on creation and on every configuration change.
 * getAppContext and getLanguage dereference instance, so calling them before onCreate throws
 * NullPointerException.
 */
package ru.taltavia.faktura.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public class CoreApp extends Application {

    protected static CoreApp instance;
    protected static String versionName;
    private static boolean isRu;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        defineIsRu(getLanguage());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        defineIsRu(getLanguage(newConfig));
    }

    public static String getVersionName() {
        return versionName;
    }

    protected static void defineIsRu(String language) {
        // A null language, as from an empty locale list, compares false and clears the flag.
        isRu = "ru".equalsIgnoreCase(language);
    }

    public static String getLanguage() {
        Context baseContext = instance.getBaseContext();
        // When there is no base context the configuration is null, and the instance method then
        // answers "ru".
        return instance.getLanguage(baseContext == null ? null : baseContext.getResources().getConfiguration());
    }

    @SuppressLint("NewApi")
    protected String getLanguage(Configuration configuration) {
        if (configuration == null)
            return "ru";

        String lang = null;
        // Before API 24 the single configuration locale is used; from 24 the first entry of the
        // locale list is used, and an empty list returns null.
        if (Build.VERSION.SDK_INT < 24) {
            Locale locale = configuration.locale;
            lang = locale.getLanguage();
        } else {
            LocaleList localeList = configuration.getLocales();
            if (!localeList.isEmpty()) {
                Locale userLocale = localeList.get(0);
                lang = userLocale.getLanguage();
            }
        }
        return lang;
    }

    public static boolean isRu() {
        return isRu;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }
}
