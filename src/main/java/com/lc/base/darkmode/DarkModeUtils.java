/*
 * Chooses and persists the app's day/night mode through AppCompatDelegate. Each apply method sets
 * the default night mode at once and saves the same constant under KEY_CURRENT_MODEL. init reads
 * that value back at startup, and isDarkMode turns it into a yes/no answer, consulting the current
 * configuration only when the saved mode follows the system.
 */
package com.lc.base.darkmode;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatDelegate;

import com.lc.btl.lf.helper.PreferencesHelper;

/**
 * @Description: 夜间模式
 */
@Deprecated
public class DarkModeUtils {

    /**
     * 储存当前选择模式
     */
    public static final String KEY_CURRENT_MODEL = "night_mode_state_sp";

    /**
     * Asks the system UiModeManager, and only an explicit MODE_NIGHT_YES counts, so automatic or
     * unset modes and a missing service all give false; the app's saved choice is not consulted.
     */
    public static boolean isSystemDarkThemeOn(Context context) {
        UiModeManager modeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        if (modeManager == null) {
            return false;
        }
        if (modeManager.getNightMode() == UiModeManager.MODE_NIGHT_YES) {
            return true;
        }
        return false;
    }

    /**
     * Restores the saved mode into AppCompatDelegate, which is MODE_NIGHT_NO when nothing is
     * saved; it reads through PreferencesHelper.getInstance(), so that helper must be usable when
     * this runs.
     */
    public static void init ()
    {
        //初始化mode
        AppCompatDelegate.setDefaultNightMode(getNightModel());
    }

    /**
     * 应用夜间模式
     */
    public static void applyNightMode() {
        /**
         * {@link AppCompatDelegate#MODE_NIGHT_NO} //日间模式
         * {@link AppCompatDelegate#MODE_NIGHT_YES}//夜间模式
         * {@link AppCompatDelegate#MODE_NIGHT_AUTO_TIME} //自动切换的时间模式
         * {@link AppCompatDelegate#MODE_NIGHT_AUTO_BATTERY} //自动切换电量模式
         */
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        // Saving after applying lets init restore night mode on the next launch.
        setNightModel(AppCompatDelegate.MODE_NIGHT_YES);
    }


    /**
     * 应用日间模式
     */
    public static void applyDayMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        setNightModel(AppCompatDelegate.MODE_NIGHT_NO);
    }

    /**
     * 跟随系统
     */

    public static void applySystemMode(Context context) {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        setNightModel(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /**
     * 保存当前模式
     */
    public static void setNightModel(int model) {
        PreferencesHelper.getInstance().set(KEY_CURRENT_MODEL, model);
    }

    /**
     * 获取当前模式
     */
    public static int getNightModel() {
        // Nothing saved means day mode.
        return PreferencesHelper.getInstance().getInt(KEY_CURRENT_MODEL, AppCompatDelegate.MODE_NIGHT_NO);
    }

    /**
     * Example: with MODE_NIGHT_FOLLOW_SYSTEM saved and the configuration's night bits at
     * UI_MODE_NIGHT_YES this gives true, while a saved MODE_NIGHT_NO gives false whatever the
     * system does; any other saved value, such as an auto mode stored through setNightModel, also
     * gives false.
     */
    public static boolean isDarkMode(Context context)
    {
        int nightModel = getNightModel();
        if (nightModel == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        {
            return (context.getResources().getConfiguration().uiMode &
                    Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        }else
        {
            return nightModel == AppCompatDelegate.MODE_NIGHT_YES;
        }
    }

}
