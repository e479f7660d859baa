/*
 * Gives process-wide access to an IEvent bus. getEvent wraps the default greenrobot EventBus on
 * first use, and register, unregister and post all delegate to that instance. Assigning the public
 * field before the first use replaces the bus.
 */
package com.lc.btl.lf.helper;

import com.lc.btl.event.impl.EventBusImpl;
import com.lc.stl.event.IEvent;

import org.greenrobot.eventbus.EventBus;

public final class EventHelper {

    public static volatile IEvent event;

    public static IEvent getEvent() {
        if (event == null) {
            event = new EventBusImpl(EventBus.getDefault());
        }

        return event;
    }

    public static void register(Object subscriber) {
        getEvent().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        getEvent().unregister(subscriber);
    }

    public static void post(Object event) {
        getEvent().post(event);
    }
}
