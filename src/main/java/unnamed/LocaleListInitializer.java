package unnamed;

import android.os.LocaleList;

/**
 * Keeps the system's locale list as it was before the app first gives a configuration its own
 * locales, so that the system language can still be told after the app's language replaced it.
 */
public final class LocaleListInitializer {

    private static LocaleList systemLocales;

    private LocaleListInitializer() {
    }

    public static synchronized void initialize() {
        if (systemLocales == null) {
            systemLocales = LocaleList.getDefault();
        }
    }

    public static synchronized LocaleList getSystemLocales() {
        return systemLocales;
    }
}
