/*
 * Callback notified with the old and new locale when the app or system locale changes.
 */
package com.lc.base.language;

import java.util.Locale;

/**
 * <p>多语言切换监听器</p>
 *
 */
public interface OnLanguageListener {

    void onAppLocaleChange(Locale oldLocale, Locale newLocale);

    /**
     * 系统语言发生改变的时候回调
     */
    void onSystemLocaleChange(Locale oldLocale, Locale newLocale);
}
