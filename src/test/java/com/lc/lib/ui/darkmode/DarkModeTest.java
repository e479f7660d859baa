/*
 * Checks that the saved night mode darkens new activities and their bottom dialogs, and that
 * init() restores it after the default mode is reset. DarkModeUtils holds the mode, which pages
 * built with a DayNight theme pick up when they are created. ContextHelper and MMKV must be set up
 * before the mode is applied, because the test reads the saved choice back through init().
 */
package com.lc.lib.ui.darkmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.lc.base.helper.ActivityHelper;
import com.lc.base.view.dialog.BottomCommonDialog;
import com.lc.base.view.dialog.dsl.BottomCommonDialogUtils;
import com.lc.stl.helper.ContextHelper;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
// Its own sandbox: a mode change recreates every live activity, and other classes' activities,
// left with dialogs open, would be recreated too.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DarkModeTest {

    private static AppCompatActivity startActivity() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme has to be set before setup(); a DayNight theme is what lets the default night
        // mode change the activity's resources.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_DayNight_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        ActivityHelper.create(activity);
        return activity;
    }

    private static float dialogDim(AppCompatActivity activity) {
        BottomCommonDialog dialog = BottomCommonDialogUtils.showDialog(activity, dsl -> {
            dsl.title("Dim");
            return Unit.INSTANCE;
        });
        // Lets the posted show work run, so the dialog window and its dim amount exist before they
        // are read.
        ShadowLooper.idleMainLooper();
        return dialog.getDialog().getWindow().getAttributes().dimAmount;
    }

    @Test
    public void theSavedNightModeDarkensPagesAndDialogsAndComesBackAtStart() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHelper.init(app);
        MMKV.initialize(app);

        DarkModeUtils.applyNightMode();
        AppCompatActivity night = startActivity();
        // uiMode also carries the type bits, so only the night bits are compared.
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                night.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        assertTrue(DarkModeUtils.isDarkMode(night));
        // Night dialogs dim the page behind them by 0.6; day dialogs, checked at the end, dim it
        // by 0.3.
        assertEquals(0.6f, dialogDim(night), 0.001f);

        // A new start sets the default mode again before init() restores the saved one.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        DarkModeUtils.init();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // The day mode is applied before the next activity is built, so that activity starts in
        // day mode.
        DarkModeUtils.applyDayMode();
        AppCompatActivity day = startActivity();
        assertFalse(DarkModeUtils.isDarkMode(day));
        assertEquals(0.3f, dialogDim(day), 0.001f);
    }
}
