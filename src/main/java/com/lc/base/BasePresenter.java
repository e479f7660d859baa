/*
 * Base presenter that registers itself for events in onCreate, unregisters in onDestroy, and
 * releases its optional handler manager in unInit. Loading calls go to the attached IBaseView,
 * while getLoading and getBaseActivity go to the host activity, which must be a BaseActivity for
 * getLoading. The string helpers read resources through ContextHelper.
 */
package com.lc.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.lc.base.helper.HandlerManager;
import com.lc.base.mvp.IBaseView;
import com.lc.btl.lf.event.EmptyEvent;
import com.lc.btl.lf.helper.EventHelper;
import com.lc.btl.lf.presenter.LfViewWithLifeCyclePresenter;
import com.lc.btl.lf.util.TraceUtil;
import com.lc.stl.control.IControl;
import com.lc.stl.helper.ContextHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BasePresenter<View extends IBaseView>
        extends LfViewWithLifeCyclePresenter<View> {
    @Deprecated
    public HandlerManager handlerManager;

    public BasePresenter(View view) {
        super(view);
    }


    public static String getString(int resourceId) {
        return ContextHelper.getString(resourceId);
    }

    public static String getString(int resourceId, Object... objects) {
        return ContextHelper.getString(resourceId, objects);
    }

    public final void clearHandlers() {
        if (handlerManager != null) {
            handlerManager.clearHandlers();
        }
    }

    @Override
    public void unInit() {
        // Only handlers from addHandler are cleared; clearHandlers does nothing if none were ever
        // added.
        clearHandlers();
    }

    public BaseActivity<?> getBaseActivity() {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            return (BaseActivity<?>) activity;
        } else {
            return null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmptyEvent event) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Bundle arguments) {
        super.onCreate(savedInstanceState, arguments);
        // Registered after super.onCreate and unregistered after super.onDestroy, so events can
        // arrive for the whole span between them.
        EventHelper.register(this);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        EventHelper.unregister(this);
    }

    @Override
    public String getDefaultTaskName() {
        return TraceUtil.getTaskNameFromTrace(Thread.currentThread().getStackTrace(), 4);
    }

    public IControl getLoading() {
        // Requires a BaseActivity host; getBaseActivity returns null otherwise.
        return getBaseActivity().fullLoading();
    }

    public IControl getLoading(String message) {
        return getBaseActivity().fullLoading(message);
    }

    public Intent initResult() {
        Intent intent = new Intent();
        Intent intentSrc = getIntent();
        // Copies only actionId: a source carrying actionId 7 gives a result with 7; without it the
        // result Intent has no extras.
        if (intentSrc.hasExtra("actionId")) {
            intent.putExtra("actionId", intentSrc.getIntExtra("actionId", 0));
        }
        return intent;
    }


    public void showLoading() {
        getView().showLoading();
    }

    public void showLoading(String message) {
        getView().showLoading(message);
    }

    public void dismissLoading() {
        getView().dismissLoading();
    }

    @Deprecated
    public Handler addHandler(Handler handler) {
        if (handlerManager == null) {
            handlerManager = new HandlerManager();
        }
        return handlerManager.addHandler(handler);
    }


}
