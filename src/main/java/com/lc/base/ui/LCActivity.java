/*
 * Abstract activity base over BaseActivity with an IBasePresenter. It adds deprecated toast
 * shortcuts, a main-thread event-bus subscriber that ignores events unless overridden, and status
 * bar setup after creation.
 */
package com.lc.base.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.lc.base.BaseActivity;
import com.lc.base.helper.ToastHelper;
import com.lc.base.mvp.IBasePresenter;
import com.lc.btl.lf.event.BaseEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 基类活动 the activity with mvp
 */
public abstract class LCActivity extends BaseActivity<IBasePresenter>
{

    @Deprecated
    public void toast(String msg)
    {
        ToastHelper.makeToast(msg);
    }

    @Deprecated
    public void toast(@StringRes int msg)
    {
        ToastHelper.makeToast(msg);
    }

    /**
     * Runs on the main thread for each BaseEvent posted to the bus; override to react, since this
     * body does nothing.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event)
    {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, storing the initStatusBar result in the inherited mIStatusBar
        // field.
        mIStatusBar = initStatusBar();
    }
}
