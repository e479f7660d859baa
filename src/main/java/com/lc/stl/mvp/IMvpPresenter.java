/*
 * Presenter contract: a default task name, intent dispatch and an unInit hook.
 */
package com.lc.stl.mvp;

import android.content.Intent;

import com.lc.stl.thread.task.IGroup;

public interface IMvpPresenter extends IGroup {
    String getDefaultTaskName();

    @Deprecated
    void dispatchIntentData(Intent intent);

    void unInit();
}
