/*
 * Stand-in for the Sensors Analytics SDK's start options (see SensorsDataAPI, which replaces the
 * SDK): the options the app sets; visual tracking and the JavaScript bridge are accepted and have
 * no effect here.
 */
package com.sensorsdata.analytics.android.sdk;

public class SAConfigOptions {
    final String serverUrl;
    int autoTrackEventType;
    int flushBulkSize = 100;
    boolean logEnabled;

    public SAConfigOptions(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public SAConfigOptions setAutoTrackEventType(int eventType) {
        autoTrackEventType = eventType;
        return this;
    }

    public SAConfigOptions enableLog(boolean enable) {
        logEnabled = enable;
        return this;
    }

    public SAConfigOptions enableVisualizedAutoTrack(boolean enable) {
        return this;
    }

    public SAConfigOptions setFlushBulkSize(int size) {
        flushBulkSize = Math.max(size, 1);
        return this;
    }

    public SAConfigOptions enableJavaScriptBridge(boolean enable) {
        return this;
    }
}
