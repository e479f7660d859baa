/*
 * Wraps a greenrobot EventBus behind the IEvent interface, forwarding posts and guarding
 * registration calls.
 */
package com.lc.btl.event.impl;

import com.lc.stl.event.IEvent;

import org.greenrobot.eventbus.EventBus;

public class EventBusImpl implements IEvent {

    public EventBus eventBus;

    public EventBusImpl(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    public void post(Object event) {
        eventBus.post(event);
    }

    @Override
    public void register(Object listener) {
        // The isRegistered check keeps a second register call with the same listener from reaching
        // EventBus, which rejects duplicates with an exception.
        if (!eventBus.isRegistered(listener)) {
            eventBus.register(listener);
        }
    }

    @Override
    public void unregister(Object listener) {
        if (eventBus.isRegistered(listener)) {
            eventBus.unregister(listener);
        }
    }
}
