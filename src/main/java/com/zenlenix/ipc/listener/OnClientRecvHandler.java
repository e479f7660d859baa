/*
 * Callback a client implements to receive an incoming message as a ContentDataModel.
 */
package com.zenlenix.ipc.listener;

import com.zenlenix.ipc.model.ContentDataModel;

public interface OnClientRecvHandler {
    void onRecvMessage(ContentDataModel message);
}
