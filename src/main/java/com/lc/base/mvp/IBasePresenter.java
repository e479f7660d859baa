/*
 * Presenter contract that re-declares unInit and marks the inherited intent dispatch as
 * deprecated.
 */
package com.lc.base.mvp;

import android.content.Intent;

import com.lc.stl.mvp.IMvpPresenter;

public interface IBasePresenter extends IMvpPresenter {


    @Override
    void unInit();

    @Override
    @Deprecated
    void dispatchIntentData(Intent intent);

}
