/*
 * Keeps app-wide language state in static fields: the Application, a multi-language flag and the
 * current app locale. It also converts between Configuration and Locale across API levels, using
 * locale lists on API 24+ and the single locale field below that. A context or Resources object is
 * switched by copying a Configuration, setting the locale through setConfigLocale, and pushing it
 * with updateConfiguration. applyCustomLocale does this only when SavedLocaleReader returns a
 * stored locale.
 */
package com.lc.base.language;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import java.util.Locale;

import unnamed.LocaleListFactory;
import unnamed.LocaleListInitializer;
import unnamed.SavedLocaleReader;

/**
 * <p>国际化语言工具类</p>
 *
 */
@SuppressWarnings("deprecation")
public final class LanguagesUtils {

    public static Application application;

    public static boolean supportMultiLanguage = true;

    /**
     * Starts at the device's first system locale until setAppLocale replaces it. It is volatile so
     * a write on one thread is seen by reads on other threads.
     */
    public static volatile Locale appLocale = getConfigLocale(Resources.getSystem().getConfiguration());

    /**
     * Returns a context built from the copied config, and also updates the original context's
     * Resources in place, so both report the new locale.
     */
    public static Context createLocaleContext(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        setConfigLocale(config, locale);
        Context updateResourcesContext = context.createConfigurationContext(config);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return updateResourcesContext;
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * 获取当前的语言区域
     */
    public static Locale getContextLocale(Context context) {
        return getConfigLocale(context.getResources().getConfiguration());
    }

    /**
     * 获取当前的语言区域
     */
    public static Locale getConfigLocale(Configuration wrapper) {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Takes the first entry, the highest-priority locale in the list.
            locale = wrapper.getLocales().get(0);
        } else {
            locale = wrapper.locale;
        }
        return locale;
    }

    /**
     * 创建一个语言区域
     */
    public static Locale buildLocale(Context context, String language) {
        // Returns null for a null context or an empty language.
        if (context == null || TextUtils.isEmpty(language)) {
            return null;
        } else {
            // A tag with a hyphen such as "zh-CN" is used as is. A bare language gets the system
            // locale's country, or "US" when there is none, so "en" becomes "en-US".
            if (language.contains("-")) {
                return Locale.forLanguageTag(language);
            } else {
                Locale systemLocale = MultiLanguages.getSystemLocale();
                String country;
                country = (systemLocale == null || TextUtils.isEmpty(systemLocale.getCountry())
                        ? "US" : systemLocale.getCountry());
                return Locale.forLanguageTag(language + "-" + country);
            }
        }
    }

    public static Locale getAppLocale() {
        return appLocale;
    }

    public static void setApplication(Application application) {
        LanguagesUtils.application = application;
    }

    public static void setDefaultLocale(Context context) {
        // 获取当前配置对象
        Configuration config = context.getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Sets the process default locales from this context's configuration, not from
            // appLocale.
            LocaleList.setDefault(config.getLocales());
        } else {
            Locale.setDefault(config.locale);
        }
    }

    public static void setConfigLocale(Configuration config, Locale locale) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleListInitializer.initialize();
            // The list holds only the given locale, so no fallback locales remain in the config.
            config.setLocales(LocaleListFactory.createLocaleList(new Locale[] { locale }));
        } else {
            config.setLocale(locale);
        }
    }

    public static boolean isSupportMultiLanguage() {
        return supportMultiLanguage;
    }

    public static void setAppLocale(Locale appLocale) {
        LanguagesUtils.appLocale = appLocale;
    }

    public static void applyCustomLocale(Context context, Configuration configuration) {
        Locale locale = SavedLocaleReader.readSavedLocale(context);
        if (locale == null) return;

        // Works on a copy so the configuration passed in is not modified.
        Configuration config = new Configuration(configuration);
        LanguagesUtils.setConfigLocale(config, locale);

        Resources resources = context.getResources();
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public static void updateResourcesLocale(Resources resources, Locale locale) {
        // Unlike applyCustomLocale, this changes the Resources' own Configuration object before
        // pushing it.
        Configuration configuration = resources.getConfiguration();
        LanguagesUtils.setConfigLocale(configuration, locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * 设置是否支持多语言
     */
    public static void setSupportMultiLanguage(boolean supportMultiLanguage) {
        LanguagesUtils.supportMultiLanguage = supportMultiLanguage;
    }
}
