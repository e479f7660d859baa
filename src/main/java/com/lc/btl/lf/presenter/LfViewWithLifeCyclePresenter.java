package com.lc.btl.lf.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lc.btl.lf.IAct;
import com.lc.btl.lf.helper.TaskHelper;
import com.lc.stl.mvp.ILifeCycle;
import com.lc.stl.mvp.IMvpFragment;
import com.lc.stl.mvp.IMvpView;

/**
 * Presenter bound to its view's lifecycle: the constructor saves it into the view's MvpConnector,
 * so the view's lifecycle calls reach it; when the view is destroyed its tasks are cancelled.
 */
public abstract class LfViewWithLifeCyclePresenter<V extends IMvpView> extends LfSimplePresenter implements ILifeCycle {
    public final V view;

    public LfViewWithLifeCyclePresenter(V view) {
        this.view = view;
        if (view != null && view.getMvpConnector() != null) {
            view.getMvpConnector().savePresenter(this);
        }
    }

    public V getView() {
        return view;
    }

    /**
     * The activity that hosts the view: the view itself, its fragment's activity, or what an IAct
     * names.
     */
    public Activity getActivity() {
        if (view instanceof Activity) {
            return (Activity) view;
        }
        if (view instanceof IMvpFragment) {
            return ((IMvpFragment) view).getFragment().getActivity();
        }
        if (view instanceof IAct) {
            return ((IAct) view).getActivity();
        }
        return null;
    }

    public Intent getIntent() {
        Activity activity = getActivity();
        return activity != null ? activity.getIntent() : null;
    }

    @Override
    public void initParam(Bundle arguments) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Bundle argument) {
    }

    /**
     * The view is going away: its presenter's tasks stop with it.
     */
    @Override
    public void onDestroy() {
        TaskHelper.cancelGroup(groupName());
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
