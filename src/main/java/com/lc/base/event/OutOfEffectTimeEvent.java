/*
 * Event holding an int code and a message; the message is also passed to BaseEvent as its text.
 */
package com.lc.base.event;

import com.lc.btl.lf.event.BaseEvent;

public class OutOfEffectTimeEvent extends BaseEvent {

    /**
     * Unlike LoginOutEvent's string constant, this code is an int.
     */
    public static final int UNBIND_LOGOUT = -2;

    public int codeInt;

    public String codeString;

    public OutOfEffectTimeEvent(int codeInt, String codeString) {
        super(codeString);
        this.codeInt = codeInt;
        this.codeString = codeString;
    }

    public int getCodeInt()
    {
        return codeInt;
    }

    public String getCodeString()
    {
        return codeString;
    }
}
