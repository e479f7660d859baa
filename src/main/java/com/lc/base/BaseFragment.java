/*
 * Supplies the shared lifecycle plumbing for MVP fragments: the view-bind hook sets up the
 * status-bar adapter and the broadcast receiver, and the destroy hooks close the loading dialog,
 * hide the keyboard, release the presenter, the receiver, EventBus registration, the handlers and
 * the status bar. Loading, finish and start-activity calls are forwarded to the host activity and
 * skipped while it is missing. Visibility is reported to BaseLifecycleFactory's loader from both
 * onResume and onHiddenChanged, and analytics from onResume and onPause. Subclasses opt into
 * broadcasts by overriding createBroadCast and onReceive, and use the ViewStub helpers to inflate
 * views lazily.
 */
package com.lc.base;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.lc.base.factory.BaseLifecycleFactory;
import com.lc.base.helper.BuriedHelper;
import com.lc.base.helper.HandlerManager;
import com.lc.base.helper.StatusBarHelper;
import com.lc.base.helper.ToastHelper;
import com.lc.base.log.BaseLog;
import com.lc.base.log.Logs;
import com.lc.base.mvp.IBasePresenter;
import com.lc.base.mvp.IBaseView;
import com.lc.btl.lf.base.LfFragment;
import com.lc.btl.lf.event.BaseEvent;
import com.lc.lib.ui.helper.LoadingHelper;
import com.lc.lib.ui.helper.UIHelper;
import com.lc.lib.ui.statusbar.IStatusBar;
import com.lc.stl.control.ILoadingControl;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base for MVP fragments. It owns the optional status-bar adapter, a HandlerManager, and an
 * optional broadcast receiver. The receiver is registered on the host activity in onCreate and
 * again when the view is recreated, and unregistered in onDestroyView, with onDestroy as a fallback.
 */
public abstract class BaseFragment<P extends IBasePresenter> extends
                                                             LfFragment implements
                                                                        View.OnClickListener, IBaseView {
    /**
     * Released through unInit in onDestroyView; initPresenter here is an empty hook, so subclasses
     * assign it.
     */
    protected P mPresenter;
    /**
     * Set in onDestroyView and reset when the view is bound again.
     */
    protected boolean isDestroyView;
    /**
     * Adapter returned by initStatusBar on each view bind; may be null, and is unbound in
     * onDestroy.
     */
    protected IStatusBar mIStatusBar;
    /**
     * 是否启用转场动画
     */
    public boolean transitionAnimAble = true;
    /**
     * Created in onCreate, so it is null before then; onDestroy clears its handlers.
     */
    public HandlerManager handlerManager;


    @Override
    @CallSuper
    public void beforeViewBind(View rootView) {
        // Runs on every view bind, so a recreated view gets a fresh status-bar adapter and
        // isViewActive can become true again.
        mIStatusBar = initStatusBar();
        isDestroyView = false;
        // onCreate has usually set the receiver already, so this only registers again after
        // onDestroyView cleared it; with no filter from createBroadCast, registerBroadCast does
        // nothing again.
        if (broadcastReceiver == null) {
            registerBroadCast();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before any addHandler call; onDestroy assumes it is non-null.
        handlerManager = new HandlerManager();
        registerBroadCast();
    }

    @Override
    public void initPresenter() {
    }

    /**
     * 此方法已经废弃
     */
    @Deprecated
    public final void initData() {

    }

    /**
     * 配置状态栏
     *
     * @return 状态栏 适配器
     */
    public IStatusBar initStatusBar() {
        return null;
    }

    @Override
    public void afterViewBind(View rootView, Bundle savedInstanceState) {
        BaseLog.base.d(getClass().getSimpleName() + "fragment AfterViewBind");
    }

    /**
     * 点击事件监听器
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {

    }

    @Nullable
    @Override
    public View initView(LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        BaseLog.base.d(getClass().getSimpleName() + "fragment initView");
        return super.initView(inflater, container, savedInstanceState);
    }

    @Override
    public void unInit() {

    }

    @Override
    public boolean isViewActive() {
        // All three must hold: after onDestroyView the flag alone makes this false even while the
        // fragment is still added.
        return !isDestroyView && getActivity() != null && isAdded();
    }

    @Override
    public void showToast(int strId) {
        ToastHelper.makeToast(strId);
    }

    @Override
    public void showToast(String msg) {
        ToastHelper.makeToast(msg);
    }

    @Override
    public void showLoading() {
        // Does nothing when the host isn't a BaseActivity, while dismissLoading always calls the
        // helper.
        if (getBaseActivity() != null) {
            LoadingHelper.showLoading(getBaseActivity());
        }
    }

    @Override
    public void showLoading(String message) {
        if (getBaseActivity() != null) {
            getBaseActivity().showLoading(message);
        }
    }

    @Override
    public void dismissLoading() {
        LoadingHelper.dismissLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
        BaseLog.base.d(getClass().getSimpleName() + "fragment onStart");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseLog.base.d(getClass().getSimpleName() + "fragment onDestroy");

        // Fallback for when onDestroyView didn't unregister; unRegisterBroadCast does nothing once
        // the field is null.
        unRegisterBroadCast();
        if (getActivity() != null) {
            try {
                // Only the first fragment in the host's fragment list closes the shared loading
                // dialog; an empty list makes get(0) throw, which the catch swallows.
                if (this == getActivity().getSupportFragmentManager().getFragments().get(0)) {
                    LoadingHelper.dismissLoading();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Only a fragment that is currently registered gets unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Clears the handlers held by the manager created in onCreate.
        handlerManager.clearHandlers();

        if (mIStatusBar != null) {
            mIStatusBar.unBind();
        }
    }


    @Override
    public void onDestroyView() {
        // Checked before super.onDestroyView runs; same first-fragment rule and empty-list
        // handling as in onDestroy.
        if (getActivity() != null) {
            try {
                if (this == getActivity().getSupportFragmentManager().getFragments().get(0)) {
                    LoadingHelper.dismissLoading();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.onDestroyView();
        // Set after super so isViewActive reports false from here until the next beforeViewBind.
        isDestroyView = true;
        hideSoftKeyboard();

        if (mPresenter != null) {
            // Presenter cleanup is tied to the view, so it runs each time the view is destroyed,
            // which can happen more than once in the fragment's life.
            mPresenter.unInit();
        }

        // Pairs with the re-registration in beforeViewBind when the view is bound again.
        unRegisterBroadCast();
    }

    public void hideSoftKeyboard() {
        // The content view is used only for its window token; without an activity or content view
        // there is nothing to hide.
        if ((getActivity() != null) && (getActivity().findViewById(android.R.id.content) != null)) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Skips the call when the input method isn't active and nothing has focus.
            if (inputMethodManager.isActive() || getActivity().getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(
                        getActivity().findViewById(android.R.id.content).getWindowToken(),
                        0);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BuriedHelper.onResume(this);
        BaseLog.base.d(getClass().getSimpleName() + "fragment onResume");
        // The weak reference itself doesn't keep the fragment alive after it is destroyed.
        BaseLifecycleFactory.getLoader().onFragmentVisible(new WeakReference<>(this));


    }

    @Override
    public void onPause() {
        super.onPause();
        BuriedHelper.onPause(this);
        BaseLog.base.d(getClass().getSimpleName() + "fragment onPause");
    }

    @Override
    public void finish() {
        if (getBaseActivity() != null) {
            getBaseActivity().finish();
        }
    }

    public ILoadingControl fullLoading() {
        return fullLoading(null, false);
    }

    public ILoadingControl fullLoading(String message, boolean isCancelable) {
        // Requires a BaseActivity host, since getBaseActivity returns null otherwise and the call
        // is made on it directly.
        return getBaseActivity().fullLoading(message, isCancelable);
    }

    @Override
    public void startActivity(Intent intent) {
        if (getActivity() != null) {
            // Launches through the activity, so the call is dropped silently while the fragment is
            // detached.
            getActivity().startActivity(intent);
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void startActivityForResult(Intent intent, int requestCode,
            @Nullable Bundle options) {
        // Goes through the fragment's own implementation so the result is delivered to this
        // fragment's onActivityResult.
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        if (getActivity() != null) {
            getActivity().startActivity(intent, options);
        }
    }

    public boolean onBackPressed() {
        return false;
    }


    @Deprecated
    @SuppressWarnings("unchecked")
    public final <E extends View> E getView(View rootView, int viewId) {
        // Logs a failed lookup and rethrows, so callers still see the exception; a null rootView
        // surfaces as NullPointerException.
        try {
            return (E) rootView.findViewById(viewId);
        } catch (ClassCastException e) {
            Logs.base.e("getView %s", "Cloud not cast view to concrete class.", e);
            throw e;
        } catch (NullPointerException e) {
            Logs.base.e("getView %s", "rootView is null.", e);
            throw e;
        }
    }

    @SuppressWarnings("unchecked")
    public final <V extends View> V findViewById(@IdRes int id) {
        // Searches the root view held by the base class; returns null before it exists, so callers
        // must handle null.
        if (getRootView() != null) {
            return getRootView().findViewById(id);
        }
        return null;
    }

    private void registerBroadCast() {

        IntentFilter intentFilter = createBroadCast();
        // A null filter or one with no actions means no receiver is created.
        if (intentFilter != null && intentFilter.countActions() > 0) {
            broadcastReceiver = new BroadcastForwarder();
            // From API 33 a runtime receiver can be marked not exported, so other apps cannot send
            // broadcasts to it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (getActivity() != null) {
                    getActivity()
                            .registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                }

            } else {
                if (getActivity() != null) {
                    getActivity().registerReceiver(broadcastReceiver, intentFilter);
                }
            }
        }
    }

    /**
     * Override to return the actions to listen for; the default null leaves the fragment without a
     * receiver.
     */
    public IntentFilter createBroadCast() {
        return null;
    }

    @Override
    public int getRootLayoutId() {
        return 0;
    }

    /**
     * Set when registerBroadCast creates a forwarder and cleared by unRegisterBroadCast;
     * beforeViewBind takes null as its cue to register again.
     */
    public BroadcastReceiver broadcastReceiver = null;

    public void unRegisterBroadCast() {
        if (broadcastReceiver != null) {
            if (getActivity() != null) {
                getActivity().unregisterReceiver(broadcastReceiver);
            }
            // Cleared even with no activity, so a later bind can register a fresh forwarder.
            broadcastReceiver = null;
        }
    }

    /**
     * Inner class so each receiver is tied to one fragment instance and forwards to it.
     */
    public class BroadcastForwarder extends BroadcastReceiver {

        @Override

        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            // Runs after the analytics hook; subclasses override onReceive instead of handling the
            // receiver.
            BaseFragment.this.onReceive(context, intent);
        }

    }

    public void onReceive(Context context, Intent intent) {

    }


    @Deprecated
    public final void initView(View rootView) {

    }

    @Deprecated
    public Handler addHandler(Handler handler) {
        // Works only after onCreate, since the manager is created there.
        return handlerManager.addHandler(handler);
    }

    public BaseActivity<?> getBaseActivity() {
        FragmentActivity activity = getActivity();
        // Null when detached or hosted by any other activity type; callers must check.
        if (activity instanceof BaseActivity) {
            return (BaseActivity<?>) activity;
        }

        return null;
    }

    public boolean isViewStubInflate(ViewStub viewStub) {
        // An inflated ViewStub removes itself from its parent, so a null parent marks it as
        // already inflated.
        return viewStub.getParent() == null;
    }

    public <V> V inflateViewStub(ViewStub viewStub, Class<V> viewClz) {
        if (viewStub.getParent() != null) {
            View view = viewStub.inflate();
            // A ViewStub can inflate only once, so the tag keeps the inflated view and later calls
            // return that same instance.
            viewStub.setTag(view);
            return (V) view;
        } else {
            // Relies on the tag set above; a stub inflated elsewhere without that tag yields null.
            return (V) viewStub.getTag();
        }
    }

    public void updateViewStubVisibility(ViewStub viewStub, int visibility) {
        // Showing inflates on demand; any other value touches the view only if it is already
        // inflated, so GONE on a fresh stub inflates nothing.
        if (visibility == View.VISIBLE) {
            inflateViewStub(viewStub, View.class).setVisibility(View.VISIBLE);
        } else if (isViewStubInflate(viewStub)) {
            inflateViewStub(viewStub, View.class).setVisibility(visibility);
        }
    }

    public void onTroughPass(Object obj) {

    }

    /**
     * 将视图高度和顶部内边距设为状态栏高度
     *
     * @param view 视图
     */
    public void requestBar(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Assumes the view already has layout params, or getLayoutParams returns null here.
        layoutParams.height = StatusBarHelper.getStatusBarHeight(getBaseActivity());
        System.out.println("高度" + layoutParams.height);
        view.setLayoutParams(layoutParams);
        // Top padding equal to the bar height pushes the content below the status bar inside the
        // enlarged view.
        view.setPadding(0, StatusBarHelper.getStatusBarHeight(getBaseActivity()), 0, 0);
    }

    /**
     * 将标题栏高度设为状态栏高度加 44dp，并在顶部留出状态栏高度的内边距
     *
     * @param view title
     */
    public void requestToolBar(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Example: a 24px status bar plus 44dp (132px at density 3) gives 156px, and the 24px top
        // padding leaves 132px for the toolbar content.
        layoutParams.height =
                StatusBarHelper.getStatusBarHeight(getBaseActivity()) + UIHelper.dp2px(44.0F);
        view.setLayoutParams(layoutParams);
        view.setPadding(0, StatusBarHelper.getStatusBarHeight(getBaseActivity()), 0, 0);
    }

    /**
     * 沉浸式状态栏字体颜色
     *
     * @param dark 是否使用深色字体
     */
    public void statusBarDarkFont(boolean dark) {
        // Passes the plain activity, so this works for any host type.
        StatusBarHelper.statusBarDarkFont(getActivity(), dark);
    }

    public void setTransitionAnimAble(boolean transitionAnimAble) {
        this.transitionAnimAble = transitionAnimAble;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide transactions don't call onResume, so becoming shown reports visibility
        // here as well.
        if (isVisible() && !hidden) {
            BaseLifecycleFactory.getLoader().onFragmentVisible(new WeakReference<>(this));
        }
    }

}
