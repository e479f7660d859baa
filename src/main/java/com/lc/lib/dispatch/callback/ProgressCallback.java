package com.lc.lib.dispatch.callback;

/**
 * A Callback that also takes the progress reports of a handler, with their extra data.
 */
public interface ProgressCallback<T> extends Callback<T> {

    void progress(int progress, Object extra);
}
