/*
 * Sets up an activity's status and navigation bars through the IStatusBar wrapper from
 * ImmersionBar, and resizes top views to leave room for the status bar. The initStatusBar
 * overloads lead into two full versions, one taking a View and one taking a view id. Each sets the
 * navigation bar colour and keyboard options, applies one layout mode chosen by topType, then
 * binds. The static default colour set by setStatusBarColor is read only by the View version.
 * Other helpers recolour a top view, switch status bar icons between light and dark, and size a
 * top view to the status bar height.
 */
package com.lc.base.helper;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;

import com.lc.base.R;
import com.lc.lib.ui.helper.UIHelper;
import com.lc.lib.ui.statusbar.IStatusBar;
import com.lc.lib.ui.statusbar.ImmersionBar;

/**
 * 描述: 状态栏管理类
 */
public class StatusBarHelper {

    /**
     * Holds a colour resource id, not a colour value; 0 means unset, and the View version of
     * initStatusBar then falls back to R.color.c43.
     */
    public static int defaultStatusColor;

    /**
     * 设置状态栏颜色
     * @param defaultStatusColor 需要设置的颜色
     */
    public static void setStatusBarColor(@ColorRes int defaultStatusColor) {
        StatusBarHelper.defaultStatusColor = defaultStatusColor;
    }

    /**
     * 获取默认的状态栏颜色
     * @return 颜色资源id
     */
    public static int getDefaultStatusColor() {
        return defaultStatusColor;
    }

    /**
     * 获取当前状态栏高度
     *
     * @return 高度
     */
    public static int getStatusBarHeight(Activity activity) {
        return ImmersionBar.getStatusBarHeight(activity);
    }

    /**
     * 获取状态栏实例
     *
     * @return IStatusBar
     */
    public static IStatusBar initStatusBar(@NonNull Activity activity, int topType) {
        // A topId of -1 skips the view lookup, so the top view is null.
        return initStatusBar(activity, topType, -1);
    }

    /**
     * 获取状态栏实例
     * @param activity 上下文
     * @param topType 顶部控件类型
     * @param topId 顶部控件id
     * @return IStatusBar
     */
    public static IStatusBar initStatusBar(@NonNull Activity activity, int topType, @IdRes int topId) {
        // Resolves c43 to a colour value and leaves both the keyboard and soft-input options off.
        int color = ContextCompat.getColor(activity, R.color.c43);
        return initStatusBar(activity, topType, topId, color, false,false);
    }

    /**
     * 获取状态栏实例
     * @param activity 上下文
     * @param topType 顶部控件类型
     * @param topId 顶部控件id
     * @param color 颜色
     * @return IStatusBar
     */
    public static IStatusBar initStatusBar(@NonNull Activity activity, int topType, @IdRes int topId, @ColorInt int color) {
        // Unlike the overloads above, this turns the soft-input option on.
        return initStatusBar(activity, topType, topId, color, false,true);
    }

    /**
     * 获取状态栏实例，顶部类型为1
     * @param activity 上下文
     * @param topView 顶部控件
     * @return IStatusBar
     */
    public static IStatusBar initStatusBar(@NonNull Activity activity, View topView) {
        int color = ContextCompat.getColor(activity, R.color.c43);
        // Always uses mode 1, so the given view becomes the top view, painted in c43.
        return initStatusBar(activity, 1, topView, color, false,false);
    }

    /**
     * 获取状态栏实例
     * @param activity 上下文
     * @param topType 顶部控件类型
     * @param topView 顶部控件
     * @param color 颜色
     * @param keyboardEnable 软键盘开启
     * @param gesEnable 软输入开启
     * @return IStatusBar
     */
    public static IStatusBar initStatusBar(@NonNull Activity activity, int topType, View topView, @ColorInt int color, boolean keyboardEnable, boolean gesEnable) {
        IStatusBar statusBar = ImmersionBar.with(activity);
        // The navigation bar uses defaultStatusColor when it is set, otherwise c43.
        statusBar.setNavigationBarColor(ContextCompat.getColor(activity, defaultStatusColor == 0 ? R.color.c43 : defaultStatusColor))
                .setKeyboardEnable(keyboardEnable)
                .setSoftInputEnable(gesEnable);
        // Modes: -1 returns null without binding; 0 treats the view as a toolbar; 1 and 2 both set
        // the top view and its colour; 3 and 4 colour the status bar itself; 5 goes full screen;
        // any other value binds with only the navigation bar and keyboard settings.
        switch (topType) {
            case -1:
                return null;

            case 0:
                //顶部为标题栏
                statusBar.setToolBarView(topView);
                break;
            case 1:
                //自定义
                statusBar.setTopView(topView).setTopViewColor(color);
                break;
            case 2:
                //顶部为控件
                statusBar.setTopView(topView).setTopViewColor(color);
                break;
            case 3:
            case 4:
                //顶部有状态栏
                statusBar.setStatusBarColor(color);
                break;
            case 5:
                //顶部为全屏
                statusBar.setFullScreen();
                break;
        }
        return statusBar.bind();
    }

    /**
     * 获取状态栏实例
     *
     * @param activity
     * @param topType
     * @param topId      顶部控件id
     * @param color      当前状态栏颜色
     * @param gesEnable  软输入开启
     * @param keyboardEnable 软键盘开启
     * @return IStatusBar
     */
    public static IStatusBar initStatusBar(@NonNull Activity activity, int topType, @IdRes int topId, @ColorInt int color, boolean keyboardEnable,boolean gesEnable) {
        IStatusBar statusBar = ImmersionBar.with(activity);
        // Here the navigation bar always uses c43, whatever defaultStatusColor holds.
        statusBar.setNavigationBarColor(ContextCompat.getColor(activity, R.color.c43))
                .setKeyboardEnable(keyboardEnable)
                .setSoftInputEnable(gesEnable);
        // With topId -1 nothing is looked up, leaving topView null for modes 0 and 2.
        View topView = topId != -1 ? activity.findViewById(topId) : null;
        switch (topType) {
            case -1:
                return null;

            case 0:
                //顶部为标题栏
                statusBar.setToolBarView(topView);
                break;
            case 1:
                //自定义
                statusBar.setTopView(activity.findViewById(topId)).setTopViewColor(color);
                break;
            case 2:
                //顶部为控件
                statusBar.setTopView(topView).setTopViewColor(color);
                break;
            case 3:
            case 4:
                //顶部有状态栏
                statusBar.setStatusBarColor(color);
                break;
            case 5:
                //顶部为全屏
                statusBar.setFullScreen();
                break;
        }
        return statusBar.bind();
    }

    /**
     * 设置顶部view颜色
     *
     * @param activity
     * @param id
     * @param color
     */
    public static void refreshTopViewColor(@NonNull AppCompatActivity activity, @IdRes int id, @ColorInt int color) {
        // An id not found in the layout leaves the screen unchanged.
        View view = activity.findViewById(id);
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    /**
     * 设置顶部view颜色
     *
     * @param activity 上下文
     * @param id 控件id
     * @param colorUrl 颜色值
     */
    public static void refreshTopViewColor(@NonNull AppCompatActivity activity, @IdRes int id, String colorUrl) {
        View view = activity.findViewById(id);
        if (view != null) {
            // The string is turned into a colour by UIHelper.getColor, so the accepted formats are
            // whatever that helper parses.
            view.setBackgroundColor(UIHelper.getColor(colorUrl));
        }
    }

    /**
     * 设置状态栏变化
     *
     * @param activity
     * @param isDark   状态栏是否为暗黑模式
     */
    public static void statusBarDarkFont(Activity activity, boolean isDark) {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        // Apps targeting API 34 or later use the AndroidX insets controller and stop here; light
        // appearance means dark icons, hence !isDark.
        if (activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(!isDark);
            return;
        }
        // Below target 34, devices on API 30 or later set the appearance here and still fall
        // through to the older visibility flags below, which are the only path on earlier devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController insetsController = window.getInsetsController();
            if (insetsController != null) {
                if (!isDark) {
                    insetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
                } else {
                    insetsController.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
                }
            }
        }
        View decorView = window.getDecorView();
        if (decorView != null) {
            // The current flags are read first so that only the light-status-bar bit changes and
            // other visibility bits stay as they were.
            int vis = decorView.getSystemUiVisibility();
            if (!isDark) {
                // The light-icon flag only takes effect when the window draws the system bar
                // backgrounds, so that window flag is added as well.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // The light-status-bar flag is set here as well on R and later below target 34.
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(vis);
        }
    }

    /**
     * 设置顶部高度占位
     *
     * @param activity
     * @param topView
     * @param needPadding true:设置内边距 false：顶部高度只是在Height设置
     * @param offset      设置偏移
     */
    public static void setStatusBarHeight(Activity activity, View topView, boolean needPadding, int offset) {
        //获取LayoutParams对象
        ViewGroup.LayoutParams layoutParams = topView.getLayoutParams();
        //设置高度
        layoutParams.height = getStatusBarHeight(activity) + UIHelper.dp2px(offset);
        // topView must already have LayoutParams. Example: a 72 px status bar and an offset of 10
        // dp at 3x density give a height of 72 + 30 = 102 px.
        topView.setLayoutParams(layoutParams);
        if (needPadding) {
            // The top padding keeps content below the status bar inside the taller view; the left,
            // right and bottom padding are reset to 0.
            topView.setPadding(0, getStatusBarHeight(activity), 0, 0);
        }
    }
}
