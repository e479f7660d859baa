/*
 * No-op Callback base, so subclasses override only what they need; progress behaves the same as
 * the interface default.
 */
package com.lc.lib.dispatch.callback.impl;

import com.lc.lib.dispatch.callback.Callback;

import unnamed.CallbackProgressHelper;

public class CallbackImpl<T> implements Callback<T> {

    @Override
    public void onSuccess(T data) {

    }

    @Override
    public void onFail(String code, String reason) {

    }

    @Override
    public void progress(int progress) {
        CallbackProgressHelper.notifyProgress(this, progress);
    }
}
