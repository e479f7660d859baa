/*
 * Fragment base that builds its view through the abstract initView and drives a lazily created
 * MvpConnector through the lifecycle. onCreate runs the doInject hook, onCreateView passes
 * arguments to initParam, and onViewCreated sends onCreate. onDestroyView sends onDestroy, which
 * empties the connector. The other callbacks forward after super, and several also report to
 * FragmentTrackHelper.
 */
package com.lc.stl.mvp;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import unnamed.FragmentStateUtils;

public abstract class MvpFragment extends Fragment implements IMvpFragment {
    public MvpConnector mvpConnector;

    @Override
    public final MvpConnector getMvpConnector() {
        // A new connector marks injection pending, so the next onCreate runs doInject to register
        // presenters on it.
        if (mvpConnector == null) {
            mvpConnector = MvpConnector.newInstance();
            injectPending = true;
        }
        return mvpConnector;
    }

    @Override
    public boolean isViewActive() {
        return FragmentStateUtils.isActive(this);
    }

    @CallSuper
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getMvpConnector().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Whether doInject() still has to run in onCreate
     */
    public boolean injectPending = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is cleared afterwards, so doInject runs again only if a new connector is
        // created before another onCreate.
        if (injectPending) {
            doInject();
            injectPending = false;
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Presenters get the arguments before initView inflates the layout; final keeps this step
        // ahead of any subclass view code.
        getMvpConnector().initParam(savedInstanceState, getArguments());
        return initView(inflater, container, savedInstanceState);
    }

    public abstract View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Presenters see onCreate only once the view exists, matching the onViewCreated note in
        // ILifeCycle.
        getMvpConnector().onCreate(savedInstanceState, getArguments());
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Sent before super.onDestroyView while views are still attached; the connector stays
        // non-null but holds no presenters afterwards.
        getMvpConnector().onDestroy();
        super.onDestroyView();
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        getMvpConnector().onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        getMvpConnector().onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        getMvpConnector().onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        getMvpConnector().onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        getMvpConnector().onStop();
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    /**
     * Empty by default; an override registers presenters with savePresenter before initParam and
     * onCreate are forwarded.
     */
    public void doInject() {
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
