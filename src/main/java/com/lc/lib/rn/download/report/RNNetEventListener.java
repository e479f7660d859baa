/*
 * Records OkHttp event timestamps per call into a process-wide map keyed by the call's hashCode.
 * Each callback looks up or lazily creates that call's RNDownloadCost and stamps one field with
 * elapsedRealtime. Listener instances hold no state, so all reads and writes go through the static
 * maps. A second map links a string to a call's hash, letting code that has no Call object fetch
 * the same record through getCost. Records stay in the map until a removeCall overload drops them.
 */
package com.lc.lib.rn.download.report;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class RNNetEventListener extends EventListener {

    /**
     * Keyed by Call.hashCode() rather than identity, so two calls with equal hashes would share
     * one record. Concurrent maps are needed because OkHttp fires events from its own threads.
     */
    public static final ConcurrentHashMap<Integer, RNDownloadCost> costByCallId = new ConcurrentHashMap<>(128);

    /**
     * putNotice is the only writer, and none of the removeCall overloads touch this map.
     */
    public static final ConcurrentHashMap<String, Integer> callIdByNotice = new ConcurrentHashMap<>(128);

    /**
     * A null call gets a fresh record that is never stored, so timings written to it are dropped.
     * Otherwise the first event for a call creates and stores the record, and the constructor
     * seeds apply from that moment.
     */
    public static RNDownloadCost getCostByCall(Call call) {
        if (call == null) {
            return new RNDownloadCost();
        }
        RNDownloadCost rnCost = null;
        try {
            rnCost = costByCallId.get(call.hashCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (rnCost == null) {
            rnCost = new RNDownloadCost();
            try {
                costByCallId.put(call.hashCode(), rnCost);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rnCost;
    }

    /**
     * An unknown notice returns a detached, unstored record. A known id whose record was already
     * removed gets a new empty record stored under that id again. A null notice throws
     * NullPointerException, because ConcurrentHashMap rejects null keys and this lookup sits
     * outside any try.
     */
    public static RNDownloadCost getCost(String notice) {
        Integer callId = callIdByNotice.get(notice);
        if (callId == null) {
            return new RNDownloadCost();
        }
        RNDownloadCost costByCall = null;
        try {
            costByCall = costByCallId.get(callId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (costByCall == null) {
            costByCall = new RNDownloadCost();
            try {
                costByCallId.put(callId, costByCall);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return costByCall;
    }

    /**
     * Null or empty notices are ignored. Reusing a notice overwrites it with the latest call's
     * hash.
     */
    public static void putNotice(Call call, String notice) {
        if (call != null && !TextUtils.isEmpty(notice)) {
            callIdByNotice.put(notice, call.hashCode());
        }
    }

    /**
     * Drops only the timing record; any notice pointing at this call's hash remains.
     */
    public static void removeCall(Call call) {
        try {
            if (null != call) {
                costByCallId.remove(call.hashCode());
            }
        } catch (Exception ignore) {
        }
    }

    public static void removeCall(String notice) {
    }

    /**
     * Ids of 0 or below are skipped, so a call whose hashCode is negative can only be removed
     * through removeCall(Call).
     */
    public static void removeCall(int callId) {
        try {
            if (callId > 0) {
                costByCallId.remove(callId);
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void callEnd(Call call) {
        getCostByCall(call).callEnd = SystemClock.elapsedRealtime();
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        // callEnd is not written on this path, so it keeps whatever value it had before.
        getCostByCall(call).callFailed = SystemClock.elapsedRealtime();
    }

    @Override
    public void callStart(Call call) {
        // This overwrites the constructor seed, which is why the seed only matters for records
        // read before the call starts.
        getCostByCall(call).callStart = SystemClock.elapsedRealtime();
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Protocol protocol) {
        getCostByCall(call).connectEnd = SystemClock.elapsedRealtime();
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Protocol protocol, IOException ioe) {
        getCostByCall(call).connectFailed = SystemClock.elapsedRealtime();
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        // A later connect attempt on the same call overwrites this value, so only the latest
        // attempt's start remains.
        getCostByCall(call).connectStart = SystemClock.elapsedRealtime();
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        getCostByCall(call).connectionAcquired = SystemClock.elapsedRealtime();
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        getCostByCall(call).connectionReleased = SystemClock.elapsedRealtime();
    }

    @Override
    public void dnsEnd(Call call, String s, List<InetAddress> list) {
        getCostByCall(call).dnsEnd = SystemClock.elapsedRealtime();
    }

    @Override
    public void dnsStart(Call call, String s) {
        getCostByCall(call).dnsStart = SystemClock.elapsedRealtime();
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        getCostByCall(call).requestBodyEnd = SystemClock.elapsedRealtime();
    }

    @Override
    public void requestBodyStart(Call call) {
        // This fires only for requests with a body. Otherwise the constructor-seeded value stays
        // in place.
        getCostByCall(call).requestBodyStart = SystemClock.elapsedRealtime();
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        getCostByCall(call).requestHeadersEnd = SystemClock.elapsedRealtime();
    }

    @Override
    public void requestHeadersStart(Call call) {
        getCostByCall(call).requestHeadersStart = SystemClock.elapsedRealtime();
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        getCostByCall(call).responseBodyEnd = SystemClock.elapsedRealtime();
    }

    @Override
    public void responseBodyStart(Call call) {
        getCostByCall(call).responseBodyStart = SystemClock.elapsedRealtime();
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        getCostByCall(call).responseHeadersEnd = SystemClock.elapsedRealtime();
    }

    @Override
    public void responseHeadersStart(Call call) {
        getCostByCall(call).responseHeadersStart = SystemClock.elapsedRealtime();
    }

    @Override
    public void secureConnectEnd(Call call, @Nullable Handshake handshake) {
        getCostByCall(call).secureConnectEnd = SystemClock.elapsedRealtime();
    }

    @Override
    public void secureConnectStart(Call call) {
        // This fires only for TLS connections. getTcpCost relies on the field staying 0 otherwise.
        getCostByCall(call).secureConnectStart = SystemClock.elapsedRealtime();
    }
}
