/*
 * Checks that ImmersionBar colours the status and navigation bars, sets the keyboard resize mode,
 * and pads a top view under a see-through status bar. Each test builds the bar with
 * with(activity), chains its settings and calls bind(), then reads the results from the activity's
 * window and views.
 */
package com.lc.lib.ui.statusbar;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImmersionBarTest {
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup(), because an AppCompatActivity needs an AppCompat theme
        // when it is created.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        activity = controller.setup().get();
    }

    @Test
    public void colorsTheStatusAndNavigationBars() {
        ImmersionBar.with(activity).setNavigationBarColor(Color.WHITE).setStatusBarColor(Color.RED)
                .setKeyboardEnable(true).bind();

        assertEquals(Color.RED, activity.getWindow().getStatusBarColor());
        assertEquals(Color.WHITE, activity.getWindow().getNavigationBarColor());
        // softInputMode also holds the keyboard state bits, so only the adjust bits are compared.
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE,
                activity.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST);
    }

    @Test
    public void aTopViewGoesUnderTheSeeThroughBarOnce() {
        View top = new View(activity);
        activity.setContentView(top);
        IStatusBar bar = ImmersionBar.with(activity).setTopView(top).setTopViewColor(Color.BLUE).bind();
        // Binding a second time must not add the padding again: the check below expects exactly
        // one status bar height.
        bar.bind();

        int statusBar = ImmersionBar.getStatusBarHeight(activity);
        assertEquals(statusBar, top.getPaddingTop());
        // With a top view set, the status bar itself turns transparent.
        assertEquals(Color.TRANSPARENT, activity.getWindow().getStatusBarColor());
    }
}
