/*
 * Builder-style status bar setup in which each setter only records a value. bind() then applies
 * the values to the activity's window in a fixed order: navigation bar colour, keyboard resize
 * mode, exactly one of full screen, top view or plain status bar colour, and finally keyboard
 * padding and icon shade. Full screen wins over a top view, and a top view wins over a status bar
 * colour. statusBarDarkFont is the one setter that also acts at once. unBind drops the view and
 * the activity, after which bind does nothing.
 */
package com.lc.lib.ui.statusbar;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import java.lang.ref.WeakReference;

/**
 * 沉浸式状态栏: the screen's window draws under a see-through status bar, and the top view (the title
 * bar or another view) is padded by the status bar's height and takes the bar's colour; or the bar
 * is coloured, or hidden for full screen. Settings are collected and applied by bind().
 */
public class ImmersionBar extends IStatusBar {

    /**
     * Held weakly so this object never keeps a finished activity alive. bind and statusBarDarkFont
     * skip their window work once it is cleared or collected.
     */
    private WeakReference<Activity> activityRef;
    private View topView;
    /**
     * This colour and the next two are boxed so that null means unset, and bind then leaves that
     * window property as it is.
     */
    private Integer topViewColor;
    private Integer statusBarColor;
    private Integer navigationBarColor;
    private boolean fullScreen;
    private Boolean darkFont;
    private boolean softInputEnable;
    private boolean keyboardEnable;
    /**
     * Pixels already added to topView's top padding. Once this is non-zero, a second bind does not
     * pad again: padding 10 with a 63 px bar becomes 73 and stays 73.
     */
    private int topPaddingAdded;

    private ImmersionBar(@NonNull Activity activity) {
        super(activity);
        activityRef = new WeakReference<>(activity);
    }

    public static IStatusBar with(@NonNull Activity activity) {
        return new ImmersionBar(activity);
    }

    public static int getStatusBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        // Reads the platform's own status_bar_height dimension and gives 0 when the resource is
        // not found.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    @Override
    public IStatusBar setToolBarView(View view) {
        topView = view;
        return this;
    }

    /**
     * Shares its field with setToolBarView, so whichever is called last decides the view that bind
     * pads.
     */
    @Override
    public IStatusBar setTopView(View view) {
        topView = view;
        return this;
    }

    @Override
    public IStatusBar setTopViewColor(int color) {
        topViewColor = color;
        return this;
    }

    @Override
    public IStatusBar setFullScreen() {
        fullScreen = true;
        return this;
    }

    @Override
    public IStatusBar statusBarDarkFont(boolean darkFont) {
        this.darkFont = darkFont;
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity != null) {
            applyFont(activity.getWindow());
        }
        return this;
    }

    @Override
    public IStatusBar setNavigationBarColor(int color) {
        navigationBarColor = color;
        return this;
    }

    @Override
    public IStatusBar setStatusBarColor(int color) {
        statusBarColor = color;
        return this;
    }

    @Override
    public IStatusBar setSoftInputEnable(boolean enable) {
        softInputEnable = enable;
        return this;
    }

    @Override
    public IStatusBar setKeyboardEnable(boolean keyboardEnable) {
        this.keyboardEnable = keyboardEnable;
        return this;
    }

    @Override
    public IStatusBar bind() {
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity == null) {
            return this;
        }
        Window window = activity.getWindow();
        if (navigationBarColor != null) {
            window.setNavigationBarColor(navigationBarColor);
        }
        if (keyboardEnable || softInputEnable) {
            // The content shrinks above the keyboard, so an input at the bottom stays in sight.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        // Full screen hides the status bar and ignores any top view or status bar colour.
        if (fullScreen) {
            WindowCompat.setDecorFitsSystemWindows(window, false);
            controller.hide(androidx.core.view.WindowInsetsCompat.Type.statusBars());
        } else if (topView != null) {
            // The window draws under a transparent bar, so the top view's padded area and
            // background show in the bar's place.
            WindowCompat.setDecorFitsSystemWindows(window, false);
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
            if (topPaddingAdded == 0) {
                topPaddingAdded = getStatusBarHeight(activity);
                topView.setPadding(topView.getPaddingLeft(), topView.getPaddingTop() + topPaddingAdded,
                        topView.getPaddingRight(), topView.getPaddingBottom());
            }
            if (topViewColor != null) {
                topView.setBackgroundColor(topViewColor);
            }
        } else if (statusBarColor != null) {
            window.setStatusBarColor(statusBarColor);
        }
        // Once the window no longer fits system windows, the content gets no room for the keyboard
        // by itself, so its bottom padding follows the keyboard's height instead. With a base of
        // 0, a 700 px keyboard gives 700 and closing it gives 0 again. The base is read once here,
        // so repeated inset callbacks do not add up.
        if ((keyboardEnable || softInputEnable) && (fullScreen || topView != null)) {
            View content = window.findViewById(android.R.id.content);
            int basePaddingBottom = content.getPaddingBottom();
            ViewCompat.setOnApplyWindowInsetsListener(content, (v, insets) -> {
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(),
                        basePaddingBottom + insets.getInsets(WindowInsetsCompat.Type.ime()).bottom);
                return insets;
            });
        }
        applyFont(window);
        return this;
    }

    /**
     * true asks for dark status bar icons and false for light ones, while null leaves them
     * unchanged.
     */
    private void applyFont(Window window) {
        if (darkFont != null) {
            WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(darkFont);
        }
    }

    /**
     * Padding and window settings already applied stay in place.
     */
    @Override
    public void unBind() {
        topView = null;
        activityRef = null;
    }
}
