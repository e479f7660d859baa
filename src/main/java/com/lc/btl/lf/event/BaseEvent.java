/*
 * Event payload that pairs a string code with an optional Bundle. The one-argument constructor
 * leaves the bundle null until setBundle is called, so readers of getBundle must handle null.
 */
package com.lc.btl.lf.event;

import android.os.Bundle;

public class BaseEvent {
    public String code;
    public Bundle bundle;

    public BaseEvent(String code) {
        this.code = code;
    }

    public BaseEvent(String code, Bundle bundle) {
        this.code = code;
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public String getCode() {
        return code;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
