/*
 * Exercises MultiLanguages under an en-US resource qualifier. It covers switching the app language
 * to Simplified Chinese and back, the listener call on a change, keeping the choice across a
 * configuration change, ResourceRepairManager's repaired-text lookup, and building a Locale from a
 * language tag. setUp calls MultiLanguages.init with the test Application before each test. attach
 * is the call that yields a Context whose strings follow the chosen language.
 */
package com.lc.base.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.lc.base.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "en-rUS")
public class MultiLanguagesTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MultiLanguages.init(app);
    }

    @Test
    public void switchingTheLanguageChangesTheTextsOfScreensAttachedAfterwards() {
        // A context attached before any switch resolves strings under the en-US qualifier, so the
        // cancel text is English.
        Context before = MultiLanguages.attach(app);
        assertEquals("Cancel", before.getString(R.string.ck_cancel));
        List<Locale> told = new ArrayList<>();
        MultiLanguages.setOnLanguageListener(new OnLanguageListener() {
            @Override
            public void onAppLocaleChange(Locale oldLocale, Locale newLocale) {
                told.add(newLocale);
            }

            @Override
            public void onSystemLocaleChange(Locale oldLocale, Locale newLocale) {
            }
        });

        // setAppLanguage returns true here because the language really changes; when nothing
        // changes, as with the second null below, it returns false. onAppLocaleChange receives the
        // new locale, and told records it.
        assertTrue(MultiLanguages.setAppLanguage(app, Locale.SIMPLIFIED_CHINESE));

        // A context attached after the switch gives the Simplified Chinese resource text for the
        // same id.
        assertEquals("取消", MultiLanguages.attach(app).getString(R.string.ck_cancel));
        // getAppLanguage reports the choice as a hyphenated language tag.
        assertEquals("zh-CN", MultiLanguages.getAppLanguage());
        assertEquals(Locale.SIMPLIFIED_CHINESE, told.get(0));
        // A configuration change keeps the chosen language.
        assertEquals(Locale.SIMPLIFIED_CHINESE, LanguagesUtils.getConfigLocale(
                MultiLanguages.updateConfigurationChanged(app, app.getResources().getConfiguration())));
    }

    @Test
    public void goingBackToTheSystemLanguageForgetsTheChoice() {
        MultiLanguages.setAppLanguage(app, Locale.SIMPLIFIED_CHINESE);
        MultiLanguages.setAppLanguage(app, null);

        // Passing null drops the stored choice. getAppLanguage then returns null, and attached
        // contexts go back to the system's en-US texts.
        assertNull(MultiLanguages.getAppLanguage());
        assertEquals("Cancel", MultiLanguages.attach(app).getString(R.string.ck_cancel));
        assertFalse(MultiLanguages.setAppLanguage(app, null));
    }

    @Test
    public void repairedTextsFollowTheChosenTraditionalChineseOnASimplifiedChineseSystem() {
        // The JVM default locale is set to Simplified Chinese for this test only. The finally
        // block restores it so later tests see the original default.
        Locale system = Locale.getDefault();
        Locale.setDefault(Locale.forLanguageTag("zh-Hans-CN"));
        HashMap<String, HashMap<String, String>> texts = new HashMap<>();
        // Repair data is keyed by language and country joined with an underscore. Each key maps
        // resource names to their text.
        texts.put("zh_CN", new HashMap<>(Collections.singletonMap("device_settings", "设备设置")));
        texts.put("zh_TW", new HashMap<>(Collections.singletonMap("device_settings", "裝置設定")));
        try {
            // After Traditional Chinese is chosen, the repaired lookup answers with the zh_TW
            // entry rather than the zh_CN entry that matches the system default.
            ResourceRepairManager.instance().putLanguageData(texts);
            MultiLanguages.setAppLanguage(app, Locale.TRADITIONAL_CHINESE);

            assertEquals("裝置設定", ResourceRepairManager.instance().getStringStr("device_settings", app.getResources()));
        } finally {
            // ResourceRepairManager is one shared instance, so emptying its data afterwards keeps
            // these entries out of other tests.
            ResourceRepairManager.instance().putLanguageData(new HashMap<>());
            Locale.setDefault(system);
        }
    }

    @Test
    public void aLanguageWithoutCountryTakesTheSystemsCountry() {
        // Under the en-US qualifier, "fr" takes the system country US, giving fr-US. A tag that
        // already names a country keeps it, and an empty tag yields null.
        assertEquals(Locale.forLanguageTag("fr-US"), LanguagesUtils.buildLocale(app, "fr"));
        assertEquals(Locale.forLanguageTag("pt-BR"), LanguagesUtils.buildLocale(app, "pt-BR"));
        assertNull(LanguagesUtils.buildLocale(app, ""));
    }
}
