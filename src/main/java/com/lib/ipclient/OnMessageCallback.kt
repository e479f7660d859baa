/*
 * Receives each message that passed IpcClientManager's signature check.
 */
package com.lib.ipclient

import com.zenlenix.ipc.model.ContentDataModel

interface OnMessageCallback {
    fun onRecvMessage(msg : ContentDataModel?)
}
