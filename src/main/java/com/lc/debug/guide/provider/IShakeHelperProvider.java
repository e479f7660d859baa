package com.lc.debug.guide.provider;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 摇一摇：跟随Activity
 */
public interface IShakeHelperProvider extends IProvider {
    /**
     * @param activity 当前Activity
     * @return IShakeHelper instance
     */
    IShakeHelper getShakeHelper(Activity activity);
}
