/*
 * Result callback taking an int code; the constants name 0, 1 and -1.
 */
package com.zenlenix.ipc.listener;

public interface OnServerCallback {
    int TARGET_ISNULL = 0;
    int SEND_SUCCESS = 1;
    int SEND_EXCEPTION = -1;
    void onCallback(int key);
}
