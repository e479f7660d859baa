package com.lc.lib.dispatch.callback;

/**
 * Untyped result sink; EMPTY is a shared no-op instance.
 */
public interface ICallBack {
    ICallBack EMPTY = new ICallBack() {
        @Override
        public void invoke(Object data) {

        }
    };

    void invoke(Object data);
}
