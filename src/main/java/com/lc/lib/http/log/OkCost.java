/*
 * Holds elapsedRealtime timestamps for the phases of one OkHttp call; LCHttpNetEventListener fills
 * them in and toString sums them up as four durations. Unset fields stay 0, so a phase that
 * received neither its start nor its end event shows a cost of 0.
 */
package com.lc.lib.http.log;

import android.os.SystemClock;

import java.io.Serializable;

public class OkCost implements Serializable {
    /**
     * Both call bounds start at construction time, so a record that never receives callStart or
     * callEnd shows zero elapsed.
     */
    public long callStart = SystemClock.elapsedRealtime();
    public long connectStart;
    public long connectEnd;
    public long dnsStart;
    public long dnsEnd;
    public long callFailed;
    public long callEnd = SystemClock.elapsedRealtime();
    public long connectionAcquired;
    public long connectionReleased;
    public long requestBodyEnd;
    public long requestBodyStart;
    public long requestHeadersEnd;
    public long requestHeadersStart;
    public long responseBodyEnd;
    public long responseBodyStart;
    public long responseHeadersEnd;
    public long responseHeadersStart;
    public long secureConnectEnd;
    public long secureConnectStart;
    public long connectFailed;

    /**
     * True only when the call span exceeds 1 ms; a span of exactly 1 counts as not elapsed.
     */
    public final boolean hasElapsed() {
        return (callEnd - callStart) > 1;
    }

    /**
     * Example: with callStart and callEnd both 5000, a realStart of 4800 and the clock at 5300,
     * callCost becomes 500. A record that already spans more than 1 ms is left alone. realStart
     * must come from the same elapsedRealtime clock.
     */
    public void recheckCost(long realStart) {
        if (!hasElapsed()) {
            this.callStart = realStart;
            this.callEnd = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public String toString() {
        return "  sslCost = " + (secureConnectEnd - secureConnectStart) +
                "  connCost = " + (connectEnd - connectStart) +
                "  dnsCost = " + (dnsEnd - dnsStart) +
                "  callCost = " + (callEnd - callStart);
    }
}
