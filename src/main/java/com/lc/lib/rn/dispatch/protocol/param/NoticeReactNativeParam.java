package com.lc.lib.rn.dispatch.protocol.param;

import java.io.Serializable;

/**
 * An event sent to React Native: its type and its data (JSON).
 */
public class NoticeReactNativeParam implements Serializable {
    public String eventType;
    public String data;
}
