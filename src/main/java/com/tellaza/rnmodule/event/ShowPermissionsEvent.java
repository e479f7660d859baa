package com.tellaza.rnmodule.event;

/**
 * A permission request's result, posted on EventBus by the activities that asked.
 */
public class ShowPermissionsEvent {
    public final int requestCode;
    public final String[] permissions;
    public final int[] grantResults;

    public ShowPermissionsEvent(int requestCode, String[] permissions, int[] grantResults) {
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.grantResults = grantResults;
    }
}
