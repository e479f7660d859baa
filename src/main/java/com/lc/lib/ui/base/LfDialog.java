/*
 * Dialog base that keeps the Activity it was constructed with and builds its content view through
 * UnifyViewManager on the first show(), not in the constructor. View-binding, MVP-connector and
 * active-state queries are answered by passing this dialog to helper classes. Its click handler
 * reports each click to the Sensors Analytics auto-track helper.
 */
package com.lc.lib.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.viewbinding.ViewBinding;

import com.lc.btl.lf.IAct;
import com.lc.btl.lf.view.IDefineView;
import com.lc.btl.lf.view.IDialog;
import com.lc.btl.lf.view.UnifyViewManager;
import com.lc.stl.mvp.MvpConnector;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import unnamed.ViewActiveHelper;
import unnamed.ViewBindingHelper;
import unnamed.MvpConnectorHelper;

@Keep
public abstract class LfDialog extends Dialog implements IDefineView, IDialog, IAct, View.OnClickListener {
    /**
     * Set only when the constructor's Context is an Activity; for an application Context it stays
     * null, and so does getActivity().
     */
    private Activity activity;
    private boolean isInit = false;

    public LfDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public LfDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public LfDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * Checks the caller's Context rather than getContext(), because Dialog wraps the context it
     * receives in a themed wrapper that is not an Activity.
     */
    private void init(Context ctx) {
        if (ctx instanceof Activity) {
            activity = (Activity) ctx;
        }
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public String getBuriedName() {
        // Requires a non-null Activity. For an activity class MainActivity and a dialog class
        // ShareDialog this gives "MainActivity-ShareDialog"; an anonymous subclass has an empty
        // simple name, giving "MainActivity-".
        return getActivity().getClass().getSimpleName() + "-" + getClass().getSimpleName();
    }

    @Override
    public MvpConnector getMvpConnector() {
        return MvpConnectorHelper.getMvpConnector(this);
    }

    @Override
    public ViewBinding getViewBinding() {
        return ViewBindingHelper.getViewBinding(this);
    }

    @Override
    public boolean isViewActive() {
        return ViewActiveHelper.isViewActive(this);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {

    }

    @Override
    public void startActivity(Intent intent) {

    }

    @Override
    public void bindView(View rootView) {

    }

    @Override
    public void beforeViewBind(View rootView) {

    }

    @Override
    public void afterViewBind(View rootView, Bundle savedInstanceState) {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Subclasses that override onClick without calling super skip this analytics report.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    public void show() {
        // isInit is set before init(), so later calls skip building even when initView returned
        // null and no content view was set.
        if (!isInit) {
            isInit = true;
            init();
        }
        super.show();
    }

    private void init() {
        // Initialize the view
        View view = UnifyViewManager.initView(getContext(), null, this, null);
        if (view != null) {
            setContentView(view);
        }
    }
}
