/*
 * A push provider is initialised with the application, given the arrival listener, and keyed by
 * its name.
 */
package com.mm.android.messagemodule.push.channel;

import android.app.Application;

import com.mm.android.messagemodule.push.listener.OnMessageArrivedListener;

public interface IPushChannel {

    void init(Application application);

    void addOnMessageArriveListener(OnMessageArrivedListener listener);

    String getChannelName();
}
