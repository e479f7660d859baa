package com.lc.lib.ipc.client;

/**
 * Build constants of the IPC client library: the SDK version it reports to the tool app.
 */
public final class BuildConfig {
    public static final String sdkVersion = "1.0.0";
}
