package com.mm.android.messagemodule.push.interceptor;

/**
 * A push message interceptor, registered by class for a skip key and built with the message
 * (a public constructor taking an IPushMessage).
 */
public interface IMessageInterceptor {

    /** True when the interceptor has handled the message and no notification is to be shown. */
    boolean interceptNotifyMessage();
}
