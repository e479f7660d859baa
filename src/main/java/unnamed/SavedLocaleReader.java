package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Reads the language that the user chose for the app (MultiLanguages.setAppLanguage saves it as a
 * language tag); null while the app follows the system language.
 */
public final class SavedLocaleReader {

    public static final String PREFS_NAME = "multi_languages";
    public static final String KEY_LANGUAGE = "app_language";

    private SavedLocaleReader() {
    }

    public static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static Locale readSavedLocale(Context context) {
        if (context == null) {
            return null;
        }
        String tag = preferences(context).getString(KEY_LANGUAGE, null);
        return TextUtils.isEmpty(tag) ? null : Locale.forLanguageTag(tag);
    }
}
