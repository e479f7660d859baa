/*
 * Mutable pair of an event id and an Android Bundle of event data; the constructor and setter
 * store the given Bundle reference itself.
 */
package com.lc.lib.rn.react.bean;

import android.os.Bundle;

public class RNEvent {

    public String eventId;

    public Bundle bundle;

    public RNEvent(String eventId, Bundle bundle) {
        this.eventId = eventId;
        this.bundle = bundle;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
