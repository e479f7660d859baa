package unnamed;

import android.os.LocaleList;

import java.util.Locale;

/** Makes the locale list that a configuration is given. */
public final class LocaleListFactory {

    private LocaleListFactory() {
    }

    public static LocaleList createLocaleList(Locale[] locales) {
        return new LocaleList(locales);
    }
}
