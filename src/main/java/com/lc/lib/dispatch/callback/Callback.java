/*
 * Typed success and failure listener; progress is sent to CallbackProgressHelper unless it is
 * overridden.
 */
package com.lc.lib.dispatch.callback;

import androidx.annotation.Keep;

import unnamed.CallbackProgressHelper;

@Keep
public interface Callback<T> {

    void onSuccess(T data);

    void onFail(String code, String reason);

    default void progress(int progress) {
        CallbackProgressHelper.notifyProgress(this, progress);
    }
}
