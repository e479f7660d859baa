/*
 * Router-registered provider that supplies a full-screen loading controller for an activity; get
 * builds a new LCFullLoadingControl on each call and init does nothing.
 */
package com.lc.base.ui.control;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lc.base.provider.IFullLoadingProvider;
import com.lc.base.view.control.LCFullLoadingControl;
import com.lc.btl.lf.control.AbstractControl;

@Route(path = "/globalBase/LCFullLoadingControl")
public class FullLoadingProvider implements IFullLoadingProvider
{
    public FullLoadingProvider()
    {
    }

    @Override
    public AbstractControl get(Activity activity)
    {
        // A fresh controller per call; nothing is cached.
        return LCFullLoadingControl.get(activity);
    }

    @Override
    public void init(Context context)
    {
    }
}
