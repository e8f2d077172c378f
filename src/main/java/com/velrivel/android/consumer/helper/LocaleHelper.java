/*
 * Reads the store configuration's "locales" array into two static maps that mirror each other:
 * names maps an ISO code to that language's name written in itself, and mappings maps the name
 * back to the code. setLocale switches the JVM default locale, currentLanguage and the
 * application's resources to one code. getLocales empties both maps before refilling them, so each
 * call reflects only the current configuration.
 */
package com.velrivel.android.consumer.helper;

import android.content.Context;
import android.content.res.Resources;

import com.google.gson.JsonElement;
import com.velrivel.android.consumer.model.store.configuration.Configuration;
import com.velrivel.android.consumer.utils.Preferences;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The languages the store's app offers (the configuration's "locales", ISO codes) and switching
 * between them.
 */
public class LocaleHelper {

    /**
     * Taken from the device default when the class loads; only setLocale changes it afterwards.
     */
    public static String currentLanguage = Locale.getDefault().getLanguage();
    /** Each offered language's name in itself, by ISO code. */
    public static final Map<String, String> names = new LinkedHashMap<>();
    /** The ISO code of each name in {@link #names}. */
    public static final Map<String, String> mappings = new LinkedHashMap<>();

    public static Map<String, String> getLocales(Context context) {
        names.clear();
        mappings.clear();
        Configuration configuration = Preferences.getStoreConfiguration(context);
        if (configuration != null && configuration.getJson().has("locales")) {
            for (JsonElement iso : configuration.getJson().getAsJsonArray("locales")) {
                // For example, "es" gives "español", which becomes "Español", upper-cased by that
                // locale's own rules.
                Locale locale = new Locale(iso.getAsString());
                String name = locale.getDisplayLanguage(locale);
                name = name.substring(0, 1).toUpperCase(locale) + name.substring(1);
                // getLanguage lower-cases the code, so "DE" and "de" share one entry.
                names.put(locale.getLanguage(), name);
                mappings.put(name, locale.getLanguage());
            }
        }
        return names;
    }

    public static String getISOByLanguage(String language) {
        // Normalizes the same way, so "EN" gives "en".
        return new Locale(language).getLanguage();
    }

    public static void setLocale(Context context, String iso) {
        Locale locale = new Locale(iso);
        Locale.setDefault(locale);
        currentLanguage = locale.getLanguage();
        Resources resources = context.getApplicationContext().getResources();
        // A copy of the current configuration, so only the locale changes.
        android.content.res.Configuration configuration = new android.content.res.Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
