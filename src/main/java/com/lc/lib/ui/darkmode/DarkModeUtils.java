/*
 * Switches the app between light, dark and follow-system themes through AppCompatDelegate, and
 * saves the chosen mode as an int under one preference key so that init can restore it later. Each
 * apply method sets the delegate first and then stores the same constant. isDarkMode reads the
 * stored value back and settles the follow-system case from the current resource configuration.
 */
package com.lc.lib.ui.darkmode;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatDelegate;

import com.lc.btl.lf.helper.PreferencesHelper;

public class DarkModeUtils {

    /**
     * Preference key that holds one of the AppCompatDelegate MODE_NIGHT_* constants written by the
     * apply methods.
     */
    public static final String KEY_CURRENT_MODEL = "night_mode_state_sp";

    public static void setNightModel(int nightModel) {
        PreferencesHelper.getInstance().set(KEY_CURRENT_MODEL, nightModel);
    }

    public static void applyDayMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        setNightModel(AppCompatDelegate.MODE_NIGHT_NO);
    }

    public static void applyNightMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        setNightModel(AppCompatDelegate.MODE_NIGHT_YES);
    }

    /**
     * Reapplies the saved mode. When nothing has been stored yet, this applies MODE_NIGHT_NO,
     * which is the fallback in getNightModel().
     */
    public static void init() {
        AppCompatDelegate.setDefaultNightMode(getNightModel());
    }

    public static void applySystemMode(Context context) {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        setNightModel(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    public static int getNightModel() {
        return PreferencesHelper.getInstance().getInt(KEY_CURRENT_MODEL, AppCompatDelegate.MODE_NIGHT_NO);
    }

    /**
     * Same lookup as getNightModel(), but the caller chooses what comes back when no mode has been
     * stored.
     */
    public static int getNightModel(int defaultModel) {
        return PreferencesHelper.getInstance().getInt(KEY_CURRENT_MODEL, defaultModel);
    }

    public static boolean isDarkMode(Context context) {
        final int mode = getNightModel();
        // Follow-system stores no answer of its own, so the night bits of the context's current
        // uiMode decide. For example, a uiMode whose masked bits equal UI_MODE_NIGHT_YES gives
        // true.
        if (mode == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
            Configuration configuration = context.getResources().getConfiguration();
            int currentNightMode = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
            return currentNightMode == Configuration.UI_MODE_NIGHT_YES;
        }
        // Any other stored value, including MODE_NIGHT_NO, counts as dark only when it equals
        // MODE_NIGHT_YES.
        return mode == AppCompatDelegate.MODE_NIGHT_YES;
    }

    /**
     * Asks the UiModeManager system service directly and ignores the stored preference. It returns
     * false when the service cannot be obtained.
     */
    public static boolean isSystemDarkThemeOn(Context context) {
        boolean isDarkMode = false;
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager != null) {
            isDarkMode = uiModeManager.getNightMode() == UiModeManager.MODE_NIGHT_YES;
        }
        return isDarkMode;
    }

}
