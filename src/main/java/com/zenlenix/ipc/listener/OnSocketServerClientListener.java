/*
 * Two-outcome listener: onError or onSuccess, neither carrying any detail.
 */
package com.zenlenix.ipc.listener;

public interface OnSocketServerClientListener {
    void onError();

    void onSuccess();
}
