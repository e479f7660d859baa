package com.lc.base.language;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import java.util.Locale;

import unnamed.LocaleListInitializer;
import unnamed.SavedLocaleReader;

/**
 * <p>多语言：the app's language is the one the user chose (saved by setAppLanguage), else the system's.
 * Activities attach their base context through attach(), so each new screen shows the chosen language.</p>
 */
public final class MultiLanguages {

    private static OnLanguageListener languageListener;
    private static Locale systemLocale;

    private MultiLanguages() {
    }

    public static void init(Application application) {
        LanguagesUtils.setApplication(application);
        LocaleListInitializer.initialize();
        systemLocale = getSystemLocale();
        Locale saved = SavedLocaleReader.readSavedLocale(application);
        if (saved != null) {
            LanguagesUtils.setAppLocale(saved);
            LanguagesUtils.updateResourcesLocale(application.getResources(), saved);
        }
        application.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                Locale newSystem = LanguagesUtils.getConfigLocale(Resources.getSystem().getConfiguration());
                Locale old = systemLocale;
                if (newSystem == null || newSystem.equals(old)) {
                    return;
                }
                systemLocale = newSystem;
                if (SavedLocaleReader.readSavedLocale(application) == null) {
                    LanguagesUtils.setAppLocale(newSystem);
                }
                if (languageListener != null) {
                    languageListener.onSystemLocaleChange(old, newSystem);
                }
            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    /** The context that an activity attaches: in the chosen language, or as given when none is chosen. */
    public static Context attach(Context context) {
        Locale saved = SavedLocaleReader.readSavedLocale(context);
        if (saved == null || saved.equals(LanguagesUtils.getContextLocale(context))) {
            return context;
        }
        return LanguagesUtils.createLocaleContext(context, saved);
    }

    /** The configuration an activity goes on with after a change: the chosen language stays. */
    public static Configuration updateConfigurationChanged(Context context, Configuration newConfig) {
        Locale saved = SavedLocaleReader.readSavedLocale(context);
        if (saved == null) {
            return newConfig;
        }
        Configuration config = new Configuration(newConfig);
        LanguagesUtils.setConfigLocale(config, saved);
        return config;
    }

    public static Locale getSystemLocale() {
        LocaleList systemLocales = LocaleListInitializer.getSystemLocales();
        if (systemLocales != null && !systemLocales.isEmpty()) {
            return systemLocales.get(0);
        }
        return LanguagesUtils.getConfigLocale(Resources.getSystem().getConfiguration());
    }

    /** The chosen language's tag (such as "zh-CN"), or null while the app follows the system. */
    public static String getAppLanguage() {
        Locale saved = SavedLocaleReader.readSavedLocale(LanguagesUtils.getApplication());
        return saved == null ? null : saved.toLanguageTag();
    }

    /**
     * Switches the app to the locale (null goes back to the system language). Screens opened from now
     * on show it; returns whether the app's locale changed.
     */
    public static boolean setAppLanguage(Context context, Locale locale) {
        Locale old = LanguagesUtils.getAppLocale();
        SavedLocaleReader.preferences(context).edit()
                .putString(SavedLocaleReader.KEY_LANGUAGE, locale == null ? null : locale.toLanguageTag())
                .commit();
        Locale now = locale == null ? getSystemLocale() : locale;
        LanguagesUtils.setAppLocale(now);
        LanguagesUtils.updateResourcesLocale(context.getApplicationContext().getResources(), now);
        if (now.equals(old)) {
            return false;
        }
        if (languageListener != null) {
            languageListener.onAppLocaleChange(old, now);
        }
        return true;
    }

    public static void setOnLanguageListener(OnLanguageListener listener) {
        languageListener = listener;
    }
}
