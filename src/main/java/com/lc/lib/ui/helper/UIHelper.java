/*
 * Static helpers for converting between dp and pixels, reading screen sizes and app resources,
 * enabling views, filtering rapid repeat clicks, and setting one compound drawable of a TextView.
 * Resource lookups go through the app context from ContextHelper. The click filter keeps one
 * timestamp shared by every caller.
 */
package com.lc.lib.ui.helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lc.lib.ui.html.HtmlHelper;
import com.lc.stl.helper.ContextHelper;

/**
 * 界面工具: sizes, resources, enabled states and compound drawables of views.
 */
public class UIHelper {

    /**
     * In milliseconds, the gap below which isFastDoubleClick reports a repeat.
     */
    private static final long DOUBLE_CLICK_INTERVAL = 500;
    /**
     * Shared by all callers; 0 until the first call.
     */
    private static long lastClickTime;

    /**
     * System density, which ignores the app's own resource configuration; dip2px(Context, float)
     * uses the context's density instead.
     */
    public static float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds a positive result to the nearest pixel. For example 10
        // dp at density 2.75 gives 27.5 + 0.5 = 28. The cast truncates toward zero, so a negative
        // result is not rounded the same way.
        return (int) (dp * getDensity() + 0.5f);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(float px) {
        // 28 px at density 2.75 gives 10.18 + 0.5, which truncates to 10 dp.
        return (int) (px / getDensity() + 0.5f);
    }

    public static int getScreenWidth() {
        // System display width, as opposed to the context's width in getDeviceWidth.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The height of the system navigation bar, 0 where the system names none. */
    public static int getNavigationBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        // Looks up the framework dimension by name; getIdentifier gives 0 when none exists.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static String getString(int resId) {
        return ContextHelper.getAppContext().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(ContextHelper.getAppContext(), resId);
    }

    /** A colour written as "#RRGGBB" or "#AARRGGBB". */
    public static int getColor(String color) {
        // Color.parseColor throws IllegalArgumentException for text it can't parse.
        return Color.parseColor(color);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(ContextHelper.getAppContext(), resId);
    }

    /** The text in the colour, as HTML for HtmlHelper. */
    public static String setHtmlColor(String color, String text) {
        return "<font color=\"" + color + "\">" + text + "</font>";
    }

    public static void showHtmlContent(TextView textView, String html) {
        textView.setText(HtmlHelper.fromHtml(html));
    }

    /** Enables or disables the views; a disabled one is shown half transparent. */
    public static void setEnabledEX(boolean enabled, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setEnabled(enabled);
                // A disabled view gets alpha 0.5 and an enabled one gets 1. Null entries in views
                // are skipped.
                view.setAlpha(enabled ? 1f : 0.5f);
            }
        }
    }

    /** Enables or disables the view and everything inside it. */
    public static void setEnabledSub(boolean enabled, View view) {
        if (view == null) {
            return;
        }
        // Unlike setEnabledEX, no alpha is changed; children are visited depth-first.
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setEnabledSub(enabled, group.getChildAt(i));
            }
        }
    }

    /** True for a click that follows the last one within half a second. */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // The first call sees a large gap from 0 and reports false. Clicks at 1000, 1300 and 1900
        // ms give false, true, false, because each call stores its own time, even a fast one.
        boolean fast = now - lastClickTime < DOUBLE_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    /** Whether a touch on the screen falls outside the focused input field (so its keyboard can go). */
    public static boolean isClickEt(View focused, MotionEvent event) {
        if (!(focused instanceof EditText)) {
            return false;
        }
        int[] location = new int[2];
        focused.getLocationInWindow(location);
        float x = event.getX();
        float y = event.getY();
        // A touch exactly on an edge counts as inside; a focused view that isn't an EditText
        // always gives false.
        return x < location[0] || x > location[0] + focused.getWidth()
                || y < location[1] || y > location[1] + focused.getHeight();
    }

    public static void setLeftDrawable(TextView view, int resId) {
        // Each of these four setters replaces all four compound drawables, so any drawable on
        // another side is cleared.
        view.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public static void setTopDrawable(TextView view, int resId) {
        view.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    public static void setRightDrawable(TextView view, int resId) {
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }

    public static void setBottomDrawable(TextView view, int resId) {
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, resId);
    }
}
