/*
 * Event carrying a logout code both as the text passed to BaseEvent and as an int; constructors
 * taking a string parse it, and non-numeric text leaves codeInt at 0.
 */
package com.lc.base.event;

import com.lc.btl.lf.event.BaseEvent;

public class LoginOutEvent extends BaseEvent {

    /**
     * Passed as tipString this parses, so codeInt becomes -2.
     */
    public static final String UNBIND_LOGOUT = "-2";

    public int codeInt = 0;

    public String codeString = "";

    public LoginOutEvent(String tipString) {
        super(tipString);
        try {
            codeInt = Integer.parseInt(tipString);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        this.codeString = codeString;
    }

    public LoginOutEvent(String tipString, String codeString) {
        super(tipString);
        try {
            codeInt = Integer.parseInt(tipString);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        this.codeString = codeString;
    }

    /**
     * Takes the int directly and stores its decimal text as the tip, so no parse can fail.
     */
    public LoginOutEvent(int tip, String codeString) {
        super(tip+"");
        this.codeString = codeString;
        this.codeInt = tip;
    }

    public int getCodeInt()
    {
        return codeInt;
    }

    public String getCodeString()
    {
        return codeString;
    }

    public String getTipString() {
        return codeString;
    }
}
