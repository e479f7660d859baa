/*
 * Read-only view of a parsed push message; it also extends the handler interface, so each message
 * carries its own doHandler.
 */
package com.mm.android.messagemodule.push.bean;

import com.mm.android.messagemodule.push.handler.IMessageHandler;

import java.io.Serializable;

public interface IPushMessage extends IMessageHandler, Serializable {
    String title();

    String msg();

    String skip();

    long time();

    boolean showNotice();

    String getMsgId();

    String getLogId();

    Alert getAlert();

    String msgSource();

    String msgType();

    String msgLaunchImage();
}
