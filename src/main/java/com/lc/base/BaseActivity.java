/*
 * Extends LfActivity into a shared base screen that wires up an optional toolbar, presenter,
 * status bar, loading dialogs, localized resources, a broadcast receiver, a debug shake helper,
 * permission callbacks and activity-result fan-out. onCreate installs a text-repairing inflater
 * factory when multi-language repair data exists, then creates the handler manager, calls super,
 * registers any broadcast filter the subclass supplies and posts the status-bar font update.
 * beforeViewBind binds the toolbar that the title and toolbar helpers rely on. onActivityResult
 * passes results to registered listeners and then to visible fragments. finish and onDestroy
 * release the permission holder, loading control, presenter, handlers, status bar and receiver.
 */
package com.lc.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.view.LayoutInflaterCompat;
import androidx.fragment.app.Fragment;

import com.lc.base.factory.BaseLifecycleFactory;
import com.lc.base.helper.ActivityHelper;
import com.lc.base.helper.BuriedHelper;
import com.lc.base.helper.HandlerManager;
import com.lc.base.helper.ShakeHelper;
import com.lc.base.helper.StatusBarHelper;
import com.lc.base.helper.ToastHelper;
import com.lc.base.language.LanguagesUtils;
import com.lc.base.language.MultiLanguages;
import com.lc.base.language.ResourceRepairManager;
import com.lc.base.language.TextRepairProxyResources;
import com.lc.base.log.BaseLog;
import com.lc.base.mvp.IBasePresenter;
import com.lc.base.mvp.IBaseView;
import com.lc.base.permission.lcpermission.APermission;
import com.lc.base.permissions.IPermission;
import com.lc.base.permissions.LCPermissionUtil;
import com.lc.base.view.control.LCFullLoadingControl;
import com.lc.btl.lf.base.LfActivity;
import com.lc.btl.lf.base.LfDialogFragment;
import com.lc.btl.lf.base.LfFragment;
import com.lc.btl.lf.event.BaseEvent;
import com.lc.lib.ui.darkmode.DarkModeUtils;
import com.lc.lib.ui.helper.LoadingHelper;
import com.lc.lib.ui.helper.UIHelper;
import com.lc.lib.ui.lc.LCToolBar;
import com.lc.lib.ui.statusbar.IStatusBar;
import com.lc.stl.control.ILoadingControl;
import com.lc.stl.helper.BuildHelper;
import com.lc.stl.mvp.IActivityResultDispatch;
import com.lc.stl.util.KeyboardUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 基础BaseActivity
 */
public abstract class BaseActivity<T extends IBasePresenter> extends LfActivity implements View.OnClickListener, IActivityResultDispatch, IBaseView {
    /**
     * Created lazily by getResources only while multi-language support is on and repair data
     * exists, then reused for the activity's lifetime; onConfigurationChanged pushes the base
     * configuration into it so it does not go stale.
     */
    public TextRepairProxyResources repairResources;

    /**
     * Assigned in onCreate before super.onCreate, so addHandler must not be called earlier; its
     * handlers are cleared in onDestroy.
     */
    protected HandlerManager mHandlerManager;
    /**
     * Never assigned here; onDestroy calls unInit on it only when a subclass has set it.
     */
    @Nullable
    protected T mPresenter;
    /**
     * Not assigned here; it is unbound in both finish and onDestroy when non-null.
     */
    protected IStatusBar mIStatusBar;
    /**
     * Bound in beforeViewBind from R.id.header_; while it is null every toolbar helper below does
     * nothing or returns null.
     */
    protected LCToolBar mToolbar;

    /**
     * Gates both applyForwardTransition and applyBackTransition; when false, the system default
     * transitions apply.
     */
    public boolean animEnable = true;// 是否需要动画
    /**
     * Shared by every fullLoading call and dropped in onDestroy after its loading is dismissed.
     */
    public LCFullLoadingControl fullLoadingControl;

    /**
     * Set once in onDetachedFromWindow and never reset here, so it stays true for the rest of the
     * instance's life.
     */
    public boolean detachedFromWindow = false;// 是否与Win脱离关系

    /**
     * Receives permission results only while it has a listener; destroyed and cleared in
     * onDestroy.
     */
    public APermission lcPermission;

    /**
     * 是否支持滑动返回
     *
     * @return 否
     */
    public boolean isCanSwipeBack() {
        // Defaults to false; subclasses override it to allow swipe-back.
        return false;
    }

    public boolean isDetachedFromWindow() {
        return detachedFromWindow;
    }

    /**
     * Nulling the field after unregistering makes a second call a no-op, because unregistering the
     * same receiver twice throws IllegalArgumentException.
     */
    private void unregisterBroadcast() {
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Called from onCreate before super.onCreate, so this factory is on the inflater before
     * AppCompat's own; a LayoutInflater accepts only one factory. Each inflated view is created
     * through the AppCompat delegate, and any TextView's android:text resource is then re-read
     * through getResources so the repair proxy supplies the string.
     */
    private void setFactory2() {
        LayoutInflaterCompat.setFactory2(getLayoutInflater(), new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(@NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
                // The three-argument variant declines, so inflation goes through the four-argument
                // overload below or the inflater's default path.
                return null;
            }

            @Override
            public View onCreateView(@Nullable View parent, @NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
                LayoutInflater li = LayoutInflater.from(context);

                // The activity is taken from the parent's context, or from the context itself for
                // a root view; without one the factory returns null and the inflater builds the
                // view normally.
                AppCompatActivity activity = null;
                if (parent == null) {
                    if (context instanceof AppCompatActivity) {
                        activity = (AppCompatActivity) context;
                    }
                } else if (parent.getContext() instanceof AppCompatActivity) {
                    activity = (AppCompatActivity) parent.getContext();
                }
                if (activity != null) {
                    AppCompatDelegate delegate = activity.getDelegate();
                    // A one-entry attribute array, so index 0 below is android:text.
                    TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
                    int resId = 0;

                    // The delegate builds AppCompat versions of framework widgets and returns null
                    // for names it does not handle.
                    View view = delegate.createView(parent, name, context, attrs);

                    // Fully qualified names such as androidx.recyclerview.widget.RecyclerView
                    // contain a dot past index 0, so createView is called with a null prefix;
                    // undotted names the delegate skipped are left null for the inflater to build.
                    // A failed createView is only printed and leaves view null.
                    if (view == null && name.indexOf('.') > 0) {
                        try {
                            view = li.createView(name, null, attrs);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // For android:text="@string/x" resId is non-zero and the text is replaced with
                    // the string from getResources; a literal like android:text="Hello" yields 0
                    // and the inflated text stays.
                    if (view instanceof TextView) {
                        resId = ta.getResourceId(0, 0);

                        if (0 != resId) {
                            String localizedText = getResources().getString(resId);
                            ((TextView) view).setText(localizedText);
                        }
                    }
                    // Recycled whether or not a view was created, since the TypedArray was
                    // obtained before the delegate call.
                    ta.recycle();
                    return view;
                }
                return null;
            }
        });
    }

    /**
     * This and the following add helpers forward to the toolbar and return the created view, or
     * null when no toolbar is bound.
     */
    public ImageView addImage(@DrawableRes int resId, View.OnClickListener listener) {
        if (mToolbar != null)
            return mToolbar.addImage(resId, listener);
        return null;
    }

    public ImageView addImage(String image, View.OnClickListener listener) {
        if (mToolbar != null)
            return mToolbar.addImage(image, listener);
        return null;
    }

    public ImageView addLeftImage(@DrawableRes int resId, View.OnClickListener listener) {
        if (mToolbar != null)
            return mToolbar.addLeftImage(resId, listener);
        return null;
    }

    public ImageView addLeftImage(String image, View.OnClickListener listener) {
        if (mToolbar != null)
            return mToolbar.addLeftImage(image, listener);
        return null;
    }

    public TextView addLeftText(@StringRes int resId, View.OnClickListener listener) {
        if (mToolbar != null)
            return mToolbar.addLeftText(resId, listener);
        return null;
    }

    public TextView addLeftText(String text, View.OnClickListener listener) {
        if (mToolbar != null)
            return mToolbar.addLeftText(text, listener);
        return null;
    }

    public TextView addText(@StringRes int resId, View.OnClickListener listener) {
        if (mToolbar != null)
            return mToolbar.addText(resId, listener);
        return null;
    }

    public TextView addText(String text, View.OnClickListener listener) {
        if (mToolbar != null)
            return mToolbar.addText(text, listener);
        return null;
    }

    public void addView(View view, View.OnClickListener listener) {
        if (mToolbar != null)
            mToolbar.addView(view, listener);
    }

    /**
     * 是否自动设置状态栏字体颜色。默认根据主题自动设置 true
     */
    public boolean isAutoStatusBar() {
        return true;
    }

    /*********************************** 全局管理 ***********************************/

    public ILoadingControl fullLoading(String msg) {
        // Defaults to a cancelable loading.
        return fullLoading(msg, true);
    }

    public ILoadingControl fullLoading() {
        return fullLoading(null, true);
    }

    /**
     * The single control is created on first use and reused; each call overwrites its message and
     * cancelable flag, so fullLoading() with no message sets the message to null.
     */
    public ILoadingControl fullLoading(String msg, boolean cancelAble) {
        if (null == fullLoadingControl) {
            fullLoadingControl = LCFullLoadingControl.get(this);
        }
        fullLoadingControl.setMsg(msg);
        fullLoadingControl.setCancelAble(cancelAble);
        return fullLoadingControl;
    }

    @Override // android.content.ContextWrapper
    @CallSuper
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context here applies the chosen language before any resources are read
        // from it.
        if (LanguagesUtils.isSupportMultiLanguage()) {
            super.attachBaseContext(MultiLanguages.attach(newBase));
        } else {
            super.attachBaseContext(newBase);
        }
    }

    @CallSuper
    @Override
    public void beforeViewBind(View decorView) {
        // Looks up R.id.header_; if present it becomes the action bar, its back button calls
        // onBackPressed and reports the click to analytics, and a getTitleId other than -1 sets
        // the title.
        mToolbar = findViewById(R.id.header_);
        if (null != mToolbar) {
            setSupportActionBar(mToolbar);
            mToolbar.setOnBackClick(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    onBackPressed();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            int titleId = getTitleId();
            if (-1 != titleId)
                setTitle(titleId);
        }
    }

    @Override
    public void dismissLoading() {
        LoadingHelper.dismissLoading();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With the feature on, ACTION_DOWN hides the soft keyboard when UIHelper.isClickEt reports
        // true for the focused view, then takes the normal path. Other actions go straight to the
        // window and then onTouchEvent; Activity's own dispatch differs only by calling
        // onUserInteraction on ACTION_DOWN, so the result matches.
        if (isSupportInputMethodManager()) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (UIHelper.isClickEt(v, ev)) {
                    InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (manager != null)
                        manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return super.dispatchTouchEvent(ev);
            }
            if (getWindow().superDispatchTouchEvent(ev)) {
                return true;
            }
            return onTouchEvent(ev);
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public void finish() {
        // The back transition is applied after super.finish because overridePendingTransition must
        // follow the finish call; the activity is then removed from ActivityHelper, the status bar
        // unbound and the keyboard hidden.
        super.finish();
        applyBackTransition();
        ActivityHelper.destroy(this);
        if (mIStatusBar != null) {
            mIStatusBar.unBind();
        }
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    public void finishActivity(int requestCode) {
        // Finishing a child started for result also plays the back animation.
        super.finishActivity(requestCode);
        applyBackTransition();
    }

    @Override
    public Resources getResources() {
        // Returns the cached repair proxy only when multi-language support is on and repair data
        // exists, otherwise the plain resources. Both paths force fontScale to 1 on every call, so
        // text ignores the system font size: a fontScale of 1.3 is reset to 1 and the
        // configuration updated.
        if (LanguagesUtils.isSupportMultiLanguage() && ResourceRepairManager.instance().hasRepairData()) {
            if (null == repairResources) {
                repairResources = new TextRepairProxyResources(super.getResources());
            }
            resetFontScale(repairResources);
            return repairResources;
        } else {
            resetFontScale(super.getResources());
            return super.getResources();
        }
    }

    /**
     * 进入动画
     */
    public final void applyForwardTransition() {
        // Must run right after startActivity so it overrides that launch's animation.
        if (animEnable) {
            overridePendingTransition(R.anim.mobile_common_slide_in_right, R.anim.mobile_common_slide_out_left);
        }
    }

    /**
     * 退出动画
     */
    public final void applyBackTransition() {
        // Must run right after finish or finishActivity so it overrides the closing animation.
        if (animEnable) {
            overridePendingTransition(R.anim.mobile_common_slide_left_back_in, R.anim.mobile_common_slide_right_back_out);
        }
    }

    @Override
    public void initAfterCreate(@Nullable Bundle savedInstanceState) {
        // Hooks run after the superclass setup in the fixed order data, layout, view.
        super.initAfterCreate(savedInstanceState);
        initData();
        initLayout();
        initView();
    }

    /**
     * Prefers a view with R.id.title, then R.id.lc_toolbar, as the status bar's anchor. With
     * neither, it colors the window status bar directly, using R.color.c43 when StatusBarHelper
     * has no default (0), and returns null.
     */
    public IStatusBar initStatusBar() {
        if (findViewById(R.id.title) != null) {
            return StatusBarHelper.initStatusBar(this, 0, R.id.title);
        }
        if (findViewById(R.id.lc_toolbar) != null) {
            return StatusBarHelper.initStatusBar(this, 0, R.id.lc_toolbar);
        } else {
            // 设置状态栏颜色
            getWindow().setStatusBarColor(ContextCompat.getColor(this, StatusBarHelper.getDefaultStatusColor() == 0 ? R.color.c43 : StatusBarHelper.getDefaultStatusColor()));
        }
        return null;
    }

    /**
     * Duplicates are ignored, so adding the same fragment twice keeps one entry.
     */
    public final void addFragment(BaseFragment fragment) {
        if (!fragments.contains(fragment)) {
            fragments.add(fragment);
        }
    }

    public final void removeFragment(BaseFragment fragment) {
        fragments.remove(fragment);
    }

    @Deprecated
    public void initData() {

    }

    @Deprecated
    public void initLayout() {

    }

    @Override
    public void initPresenter() {

    }

    @Deprecated
    public void initView() {

    }

    public boolean isLastActivity() {
        return ActivityHelper.isLast(this);
    }

    @Deprecated
    public boolean isActivityDestroy() {
        return isDestroyed();
    }

    /**
     * 是否支持软键盘点击事件
     *
     * @return 是否支持
     */
    public boolean isSupportInputMethodManager() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings-screen request code is consumed here: listeners and fragments never see it.
        if (requestCode == APermission.SETTING_CODE) {
            onSettingResult(requestCode);
            return;
        }

        // Listeners run first, under the list's lock, skipping null entries.
        synchronized (activityResultListeners) {
            for (OnActivityResultListener listener : activityResultListeners) {
                if (listener != null) {
                    listener.onActivityResult(requestCode, resultCode, data);
                }
            }
        }

        // Only the fragment manager's direct fragments are reached; hidden ones are logged and
        // skipped rather than given the result.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    if (fragment.isVisible()) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                    } else {
                        BaseLog.base.e("fragment is not visible ,tag=%s", fragment.getTag());
                    }
                } else {
                    BaseLog.base.e("fragment is null");
                }
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // With multi-language support on, the repair proxy is refreshed from the base resources
        // before super receives the configuration adjusted by MultiLanguages.
        if (LanguagesUtils.isSupportMultiLanguage()) {
            if (null != repairResources) {
                android.content.res.Configuration origConfig = super.getResources().getConfiguration();
                DisplayMetrics origMetrics = super.getResources().getDisplayMetrics();
                repairResources.updateConfiguration(origConfig, origMetrics);
            }
            super.onConfigurationChanged(MultiLanguages.updateConfigurationChanged(this, newConfig));
        } else {
            super.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The factory is installed only if repair data exists at creation time; data that arrives
        // later does not affect views of an already created activity.
        if (LanguagesUtils.isSupportMultiLanguage()) {
            if (ResourceRepairManager.instance().hasRepairData()) {
                setFactory2();
            }
        }
        // Created before super.onCreate so code run during the superclass's creation can already
        // add handlers.
        mHandlerManager = new HandlerManager();
        super.onCreate(savedInstanceState);
        // 注册通用Broadcast
        registerBroadcast();
        // Posting defers the font update until the decor view has been laid out.
        getWindow().getDecorView().post(this::applyStatusBarFont);
    }

    @Override
    public void onDestroy() {
        // Teardown happens before super.onDestroy, and the global loading is dismissed only if
        // this is the activity ActivityHelper reports as last; the receiver is unregistered
        // afterwards.
        if (lcPermission != null) {
            lcPermission.destroy();
            lcPermission = null;
        }
        if (fullLoadingControl != null) {
            fullLoadingControl.dismissLoading();
            fullLoadingControl = null;
        }
        if (ActivityHelper.last() == this) {
            LoadingHelper.dismissLoading();
        }
        if (mPresenter != null) {
            mPresenter.unInit();
        }
        if (mHandlerManager != null) {
            mHandlerManager.clearHandlers();
        }
        if (mIStatusBar != null) {
            mIStatusBar.unBind();
        }
        super.onDestroy();
        // 反注册通用Broadcast
        unregisterBroadcast();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Recorded so callers can check isDetachedFromWindow before touching the window.
        this.detachedFromWindow = true;
    }

    /**
     * 时间统计
     */
    @Override
    public void onPause() {
        super.onPause();
        // Shake detection stops here and starts again in onResume, so only the foreground activity
        // listens.
        stopShake();
        BuriedHelper.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results are forwarded only when a permission holder with a listener is set; otherwise
        // they are dropped here.
        if (lcPermission != null && null != lcPermission.getPermissionListener()) {
            lcPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 时间统计
     */
    @Override
    public void onResume() {
        super.onResume();
        startShake();
        BuriedHelper.onResume(this);
        // Passed as a weak reference so the loader does not keep the activity alive.
        BaseLifecycleFactory.getLoader().onActivityOnResume(new WeakReference<>(this));
    }

    /**
     * Reached from onActivityResult when the request code is APermission.SETTING_CODE; passes the
     * holder to its own onSettingResult.
     */
    public void onSettingResult(int requestCode) {
        BaseLog.base.d("permission--setting" + requestCode);
        if (null != lcPermission) {
            lcPermission.onSettingResult(lcPermission);
        }
    }

    /**
     * The holder set here is what onRequestPermissionsResult, onSettingResult and onDestroy act
     * on.
     */
    public void setLCPermission(APermission lcPermission) {
        this.lcPermission = lcPermission;
    }

    /**
     * Wraps the single permission in a one-element array for LCPermissionUtil.
     */
    public void requestPermissionHelper(String permission, IPermission iPermission) {
        LCPermissionUtil.lcRequestPermissions(this, new String[]{
                permission
        }, iPermission);
    }

    /**
     * @description 设置动画
     */
    public void setAnimEnable(boolean enable) {
        this.animEnable = enable;
    }

    public void setBackClick(View.OnClickListener listener) {
        if (mToolbar != null)
            mToolbar.setOnBackClick(listener);
    }

    public void setBackIcon(int icon) {
        if (mToolbar != null)
            mToolbar.setBackIcon(UIHelper.getDrawable(icon));
    }

    public void setBackIcon(Drawable icon) {
        if (mToolbar != null)
            mToolbar.setBackIcon(icon);
    }

    public void setBackVisible(boolean back) {
        if (mToolbar != null)
            mToolbar.setBackVisible(back);
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        // Updates both the toolbar title and the framework title, so both stay in step.
        if (mToolbar != null)
            mToolbar.setToolBarTitle(titleId);
        super.setTitle(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        if (mToolbar != null)
            mToolbar.setToolBarTitle(title);
        super.setTitle(title);
    }

    @Override
    public void setTitleColor(@ColorInt int color) {
        // Unlike setTitle, only one target is set: the toolbar when present, otherwise the
        // framework title.
        if (mToolbar != null)
            mToolbar.setTitleColor(color);
        else
            super.setTitleColor(color);
    }

    public void setToolbarBackground(@ColorRes int colorId) {
        if (mToolbar != null) {
            // Colors both the R.id.lc_status_view strip and the toolbar, so the status area
            // matches the toolbar.
            StatusBarHelper.refreshTopViewColor(this, R.id.lc_status_view, UIHelper.getColor(colorId));
            mToolbar.setBackgroundColor(UIHelper.getColor(colorId));
        }
    }

    public void setToolbarBackground(String color) {
        if (mToolbar != null) {
            // The raw color string goes to the status view; the toolbar gets it converted by
            // UIHelper.getColor.
            StatusBarHelper.refreshTopViewColor(this, R.id.lc_status_view, color);
            mToolbar.setBackgroundColor(UIHelper.getColor(color));
        }
    }

    public void setToolbarBackgroundDrawable(Drawable color) {
        if (mToolbar != null) {
            mToolbar.setBackground(color);
        }
    }

    @Override
    public void showLoading() {
        LoadingHelper.showLoading(this);
    }

    @Override
    public void showLoading(String tip) {
        // The DSL block only sets the tip text; returning null satisfies the block's return type.
        LoadingHelper.showLoading(this, dsl -> {
            dsl.tipContent(tip);
            return null;
        });
    }

    @Override
    public void showToast(String text) {
        ToastHelper.makeToast(text);
    }

    @Override
    public void showToast(int resId) {
        ToastHelper.makeToast(resId);
    }

    @Override
    public void startActivity(Intent intent) {
        // Every launch plays the forward slide when animEnable is true.
        super.startActivity(intent);
        applyForwardTransition();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        applyForwardTransition();
    }

    /**
     * 状态栏字体设置
     *
     * @param dark true-黑色字体，false-白色字体
     */
    public void statusBarDarkFont(boolean dark) {
        StatusBarHelper.statusBarDarkFont(this, dark);
    }

    public void toast(int message, int status) {
        // Appends the status in brackets: a message "Failed" with status 3 shows "Failed(3)".
        ToastHelper.makeToast(getString(message) + "(" + status + ")");
    }

    @Override
    public void bindView(View decorView) {

    }

    @Override
    public void afterViewBind(View decorView, Bundle savedInstanceState) {

    }

    public int getTitleId() {
        // -1 means no title; beforeViewBind skips setTitle for it.
        return -1;
    }

    /**********************************************************************************************
     ******* Broadcast
     **********************************************************************************************/

    /**
     * create broadcast
     *
     * @return {@link IntentFilter}
     */
    public IntentFilter createBroadCast() {
        // Null by default, so registerBroadcast registers nothing unless a subclass returns a
        // filter.
        return null;
    }

    /**
     * Set only by registerBroadcast and cleared by unregisterBroadcast.
     */
    public BroadcastReceiver receiver = null;

    public final void registerBroadcast() {
        IntentFilter intentFilter = createBroadCast();
        // A filter with no actions is skipped. On API 33 and above the receiver is registered as
        // not exported, so other apps cannot send it broadcasts.
        if (intentFilter != null && intentFilter.countActions() > 0) {
            receiver = new ActivityReceiver();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(receiver, intentFilter);
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent textEvent) {

    }

    /**
     * {@link #onReceive(Context, Intent)}
     */
    public class ActivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reports the broadcast to analytics, then hands it to the activity's own onReceive.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            BaseActivity.this.onReceive(context, intent);
        }
    }

    /**
     * @param context 当前上下文
     * @param intent  待接收的意图
     */
    public void onReceive(Context context, Intent intent) {

    }

    /**
     * shake
     */
    public ShakeHelper shakeHelper = null;

    public boolean needShake() {
        // Shake detection is on only in debug builds unless a subclass overrides this.
        return BuildHelper.isDebug();
    }

    public final void startShake() {
        if (!needShake()) {
            return;
        }
        // stopShake discards the helper, so each resume builds a new one.
        if (null == shakeHelper) {
            shakeHelper = new ShakeHelper(this);
        }
        shakeHelper.start();
    }

    @Deprecated
    public Handler addHandler(Handler handler) {
        // Relies on mHandlerManager, which exists only after onCreate.
        return mHandlerManager.addHandler(handler);
    }

    public final void stopShake() {
        if (null != shakeHelper) {
            shakeHelper.stop();
            shakeHelper = null;
        }
    }

    public final void applyStatusBarFont() {
        // Skipped when isAutoStatusBar is false; otherwise the DarkModeUtils.isDarkMode result is
        // passed directly as the dark-font flag.
        if (!isAutoStatusBar()) {
            return;
        }
        StatusBarHelper.statusBarDarkFont(this, DarkModeUtils.isDarkMode(this));
    }

    @Override
    public void unInit() {

    }

    /**
     * Kept in step by addFragment and removeFragment, which ignore duplicates.
     */
    public final List<LfFragment> fragments = new ArrayList<>();

    public final List<LfDialogFragment> dialogFragments = new ArrayList<>();

    public final List<LfDialogFragment> getDialogFragments() {
        // Returns a copy, so callers can iterate while dialogs add or remove themselves.
        return new ArrayList<>(dialogFragments);
    }

    public final void addDialogFragment(BaseDialogFragment dialogFragment) {
        if (!dialogFragments.contains(dialogFragment)) {
            dialogFragments.add(dialogFragment);
        }
    }

    public final void removeDialogFragment(BaseDialogFragment dialogFragment) {
        dialogFragments.remove(dialogFragment);
    }

    /**
     * Writes fontScale 1 into the resources' configuration and applies it only when the current
     * scale differs, so repeated calls from getResources cost nothing once reset.
     */
    public final void resetFontScale(Resources res) {
        Configuration config = res.getConfiguration();
        float configFontScale = res.getConfiguration().fontScale;
        if (configFontScale != 1) {
            config.fontScale = 1;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
    }

    /**
     * Iterated under its own lock in onActivityResult; add and remove go through the SafeList
     * methods.
     */
    public final List<IActivityResultDispatch.OnActivityResultListener> activityResultListeners = new IActivityResultDispatch.SafeList<>();

    @Override
    public void addOnActivityResultListener(OnActivityResultListener l) {
        activityResultListeners.add(l);
    }

    @Override
    public void removeOnActivityResultListener(IActivityResultDispatch.OnActivityResultListener l) {
        activityResultListeners.remove(l);
    }

}
