/*
 * Event-bus contract: subscribers register and unregister, and event objects are posted.
 */
package com.lc.stl.event;

/**
 * 事件分发类
 *
 */
public interface IEvent {

    void register(Object subscriber);

    void unregister(Object subscriber);

    void post(Object event);

}
