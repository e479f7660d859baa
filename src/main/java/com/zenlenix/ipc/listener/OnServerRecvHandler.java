/*
 * Server-side receive callback that gets any event as the common BaseModel type.
 */
package com.zenlenix.ipc.listener;

import com.zenlenix.ipc.model.BaseModel;

public interface OnServerRecvHandler {
    void onRecvMessage(BaseModel baseModel);
}
