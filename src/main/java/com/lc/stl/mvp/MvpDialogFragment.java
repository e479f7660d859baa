/*
 * DialogFragment base that owns a lazily created MvpConnector. It forwards activity results,
 * start, resume, pause, stop, state saving and destroy to the connector after the framework's own
 * handling. Pause, resume, hidden changes, view creation and visibility hints also go to
 * FragmentTrackHelper for analytics. Unlike MvpFragment, it never forwards initParam or onCreate,
 * so presenters get no creation callback from this class.
 */
package com.lc.stl.mvp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import unnamed.FragmentStateUtils;

public class MvpDialogFragment extends DialogFragment implements IMvpView {
    public MvpConnector mvpConnector;

    @Override
    public final MvpConnector getMvpConnector() {
        // Created on first use, so a callback that arrives before any presenter is saved finds an
        // empty connector rather than null.
        if (mvpConnector == null) {
            mvpConnector = MvpConnector.newInstance();
        }
        return mvpConnector;
    }


    @Override
    public boolean isViewActive() {
        return FragmentStateUtils.isActive(this) ;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach presenters after DialogFragment's own handling.
        getMvpConnector().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forwarded after super.onDestroy; the connector then empties its presenter sets.
        getMvpConnector().onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        getMvpConnector().onPause();
        // Analytics tracking runs after presenters have been paused.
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
    public void onSaveInstanceState(Bundle outState) {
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
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
