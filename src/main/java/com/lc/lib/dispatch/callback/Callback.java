package com.lc.lib.dispatch.callback;

import androidx.annotation.Keep;

@Keep
public interface Callback<T> {

    void onSuccess(T data);

    void onFail(String code, String reason);

    void progress(int progress);
}
