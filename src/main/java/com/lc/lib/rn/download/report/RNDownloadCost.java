/*
 * Holds per-call OkHttp phase timestamps taken from SystemClock.elapsedRealtime() and derives
 * phase durations from them. RNNetEventListener creates one record per call and writes each field
 * when the matching event fires. Fields left at 0 mean the event never arrived, and the cost
 * getters treat 0 as "phase did not happen". Readers can call the getters at any point, and
 * getTranslateCost itself fills in a missing end time.
 */
package com.lc.lib.rn.download.report;

import android.os.SystemClock;

import java.io.Serializable;

/**
 * 阶段耗时记录
 */
public class RNDownloadCost implements Serializable {

    // 接口回调事件顺序：
    //                                                                  =============================================================                     // callStart
    //                                                                  =============================================================                     // dnsStart
    //                                                                                                                                                // dnsEnd
    //                                                                                                                                                // connectStart
    //                                                                                                                                                // secureConnectStart
    //                                                                                                                                                // secureConnectEnd
    //                                                                                                                                                // connectEnd
    //                                                                                                                                                // connectionAcquired
    //                                                                                                                                                // requestHeadersStart
    //                                                                                                                                                // requestHeadersEnd
    //                                                                                                                                                // requestBodyStart
    //                                                                                                                                                // requestBodyEnd
    //                                                                                                                                                // responseHeadersStart
    //                                                                                                                                                // responseHeadersEnd
    //                                                                                                                                                // responseBodyStart
    //                                                                  =============================================================                     // responseBodyEnd
    //                                                                                                                                                // connectionReleased
    //                                                                                                                                                // callEnd

    public long responseBodyEnd;
    public long connectionReleased;
    public long callEnd;
    public long callStart;
    public long dnsStart;
    public long dnsEnd;
    public long connectStart;
    public long secureConnectStart;
    public long secureConnectEnd;
    public long connectEnd;
    public long connectionAcquired;
    public long requestHeadersStart;
    public long requestHeadersEnd;
    public long requestBodyStart;
    public long requestBodyEnd;
    public long responseHeadersStart;
    public long responseHeadersEnd;
    public long responseBodyStart;
    /**
     * Failure times are kept in their own fields, so a failed call can still hold its
     * constructor-seeded callEnd.
     */
    public long connectFailed;
    public long callFailed;

    /**
     * callStart, requestBodyStart and callEnd are seeded with three back-to-back clock reads, so
     * callCost starts at 0 or 1 ms and isCallTimeExceeded stays false until a real callEnd
     * arrives. requestBodyStart is seeded because requests without a body never fire
     * requestBodyStart.
     */
    public RNDownloadCost() {
        this.callStart = SystemClock.elapsedRealtime();
        this.requestBodyStart = SystemClock.elapsedRealtime();
        this.callEnd = SystemClock.elapsedRealtime();
    }

    /**
     * call 的耗时是否超过 1 毫秒
     */
    public final boolean isCallTimeExceeded() {
        // Strictly greater than 1 ms: a span of exactly 1 ms, as the constructor can produce,
        // still counts as not exceeded.
        long callCost = this.callEnd - this.callStart;
        return callCost > 1;
    }

    /**
     * dns 解析耗时
     */
    public long getDNSCost() {
        // Yields 0 when neither DNS event fired, for example on a reused connection. It is
        // negative if only dnsStart was recorded.
        return this.dnsEnd - this.dnsStart;
    }

    /**
     * tcp 连接耗时
     */
    public long getTcpCost() {
        // This ends at secureConnectStart, or at connectEnd when no TLS handshake ran, so the TLS
        // handshake is excluded. toString's connCost ends at connectEnd and includes it.
        long tcpEnd = this.secureConnectStart != 0L ? this.secureConnectStart : this.connectEnd;
        // Example: connectStart 100, secureConnectStart 130, connectEnd 180 gives 30. With no TLS,
        // secureConnectStart is 0 and the result is 180 - 100 = 80.
        return tcpEnd - this.connectStart;
    }

    /**
     * tls 建连耗时
     */
    public long getTlsCost() {
        // This is 0 for plain connections, because both TLS fields keep their default.
        return this.secureConnectEnd - this.secureConnectStart;
    }

    /**
     * 请求体开始到响应体结束的耗时
     */
    public long getTranslateCost() {
        // When the response body has not finished, the current time is written into the field, so
        // later calls and toString-style readers see this frozen end.
        if (this.responseBodyEnd == 0L) {
            this.responseBodyEnd = SystemClock.elapsedRealtime();
        }
        // If requestBodyStart never fired, this measures from record construction, because the
        // constructor seeded that field.
        return this.responseBodyEnd - this.requestBodyStart;
    }


    /**
     * 重新矫正 call 开始时间
     */
    public void recheckCost(long callStart) {
        // Once the record holds a span over 1 ms, the caller's start is ignored. Example: a fresh
        // record gets callStart=1000 and callEnd=now=1500, and any later call then returns early
        // since 500 > 1. The argument must use the elapsedRealtime time base.
        if (isCallTimeExceeded()) {
            return;
        }
        this.callStart = callStart;
        this.callEnd = SystemClock.elapsedRealtime();
    }

    @Override
    public String toString() {
        // connCost runs to connectEnd, so it includes TLS time, unlike getTcpCost.
        return "  sslCost = " + (secureConnectEnd - secureConnectStart) + "  connCost = " + (connectEnd - connectStart) + "  dnsCost = " + (dnsEnd - dnsStart) + "  callCost = " + (callEnd - callStart);
    }
}
