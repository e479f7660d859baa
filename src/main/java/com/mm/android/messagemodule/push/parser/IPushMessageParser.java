/*
 * Contract for turning a raw push payload string into a push message object.
 */
package com.mm.android.messagemodule.push.parser;

import com.mm.android.messagemodule.push.bean.IPushMessage;

public interface IPushMessageParser {
    IPushMessage parser(String message);
}
