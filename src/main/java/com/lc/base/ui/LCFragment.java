/*
 * Abstract fragment base over BaseFragment that reports its view active only while attached, and
 * feeds each click to the analytics auto-track helper.
 */
package com.lc.base.ui;

import android.view.View;

import com.lc.base.BaseFragment;
import com.lc.base.mvp.IBasePresenter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class LCFragment extends BaseFragment<IBasePresenter>
{

    @Override
    public boolean isViewActive()
    {
        // False once the fragment is detached or no longer added, e.g. after removal.
        return getActivity() != null && isAdded();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v){
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }



}
