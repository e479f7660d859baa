/*
 * Base activity for the MVP views. It owns one MvpConnector, made on first use, and passes each
 * lifecycle call to it, so presenters registered there follow the activity. Presenters must be
 * created in initPresenter, before the view is built, and are given the extras before onCreate.
 * Each forwarding call runs after the framework's own method, except onDestroy, which tells the
 * presenters first.
 */
package com.lc.btl.lf.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.lc.btl.lf.IAct;
import com.lc.btl.lf.view.IDefineView;
import com.lc.btl.lf.view.UnifyViewManager;
import com.lc.stl.mvp.MvpConnector;

/**
 * Base activity: in onCreate it creates the presenters (initPresenter), builds its content view
 * through UnifyViewManager (binding or layout id, then beforeViewBind, bindView, afterViewBind),
 * tells the presenters initParam and onCreate, then calls initAfterCreate. The other lifecycle
 * calls reach the presenters through its MvpConnector.
 */
public abstract class LfActivity extends AppCompatActivity implements IDefineView, IAct {
    /**
     * Stays null until getMvpConnector is first called, so code outside the getter should go
     * through the getter rather than read this field.
     */
    public MvpConnector mvpConnector;
    public View rootView;

    @Override
    public MvpConnector getMvpConnector() {
        // Lazy creation lets a presenter built in initPresenter register before any lifecycle call
        // reaches the connector, since its constructor saves itself through getMvpConnector.
        if (mvpConnector == null) {
            mvpConnector = MvpConnector.newInstance();
        }
        return mvpConnector;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        // An activity has no parent container. This activity serves both as the context and as the
        // IDefineView whose hooks build the content.
        rootView = UnifyViewManager.initView(this, null, this, savedInstanceState);
        // Extras stay null when there is no intent or the intent carries none, and presenters then
        // get that null.
        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
        // initParam comes before onCreate so presenters have read their arguments before they set
        // up.
        getMvpConnector().initParam(savedInstanceState, extras);
        getMvpConnector().onCreate(savedInstanceState, extras);
        initAfterCreate(savedInstanceState);
    }

    /**
     * Creates the presenters; runs before the view is built.
     */
    public void initPresenter() {
    }

    /**
     * Runs last in onCreate, once the view is bound and the presenters are created.
     */
    public void initAfterCreate(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public int getRootLayoutId() {
        return 0;
    }

    @Override
    public ViewBinding getViewBinding() {
        return null;
    }

    @Override
    public void beforeViewBind(View root) {
    }

    @Override
    public void bindView(View root) {
    }

    @Override
    public void afterViewBind(View root, Bundle savedInstanceState) {
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public boolean isViewActive() {
        // False once the activity is finishing or destroyed, so late callbacks can skip touching
        // its views.
        return !isFinishing() && !isDestroyed();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getBuriedName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
        getMvpConnector().onNewIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        getMvpConnector().onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        getMvpConnector().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        getMvpConnector().onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        getMvpConnector().onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getMvpConnector().onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getMvpConnector().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Presenters get onDestroy while the activity is still alive, so a presenter cancelling
        // its task group does so before the views are torn down.
        getMvpConnector().onDestroy();
        super.onDestroy();
    }
}
