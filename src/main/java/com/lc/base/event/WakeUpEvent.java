/*
 * Plain holder for a single int code, not derived from BaseEvent.
 */
package com.lc.base.event;

public class WakeUpEvent {

    public int codeInt;

    public WakeUpEvent(int codeInt)
    {
        this.codeInt = codeInt;
    }

    public int getCodeInt()
    {
        return codeInt;
    }
}
