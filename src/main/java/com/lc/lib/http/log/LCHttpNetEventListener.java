/*
 * Records the timestamps of OkHttp call phases into a process-wide map of OkCost records, keyed by
 * the Call's hash code. Each callback looks up, or creates, the record for its call and stamps one
 * field with SystemClock.elapsedRealtime, a boot-relative clock that wall-clock changes don't
 * affect. The map is static, so every listener instance that LCHttpNetEventFactory builds writes
 * to the same records, and other code can read a call's record later through getCost. Records stay
 * in the map until removeCall is invoked.
 */
package com.lc.lib.http.log;

import android.os.SystemClock;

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

public class LCHttpNetEventListener extends EventListener {
    /**
     * Shared by all listener instances and threads; the initial capacity of 128 only sizes the
     * table and is not a limit.
     */
    public static final ConcurrentHashMap<Integer, OkCost> costs = new ConcurrentHashMap<>(128);

    /**
     * Returns the record for a call and inserts a fresh OkCost the first time a call is seen, so
     * the first event and any later reader share one object. A null call gets a new record that is
     * not stored, whose start and end are equal.
     */
    public static OkCost getCost(Call call) {
        if (call == null) {
            return new OkCost();
        }

        OkCost cost = null;
        try {
            // The key is the int hash, so the map does not hold on to the Call object itself.
            cost = costs.get(call.hashCode());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (cost == null) {
            cost = new OkCost();
            try {
                costs.put(call.hashCode(), cost);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return cost;

    }

    public static void removeCall(Call call) {
        if (call != null) {
            try {
                costs.remove(call.hashCode());
            } catch (Exception ignored) {
            }

        }
    }

    /**
     * Removes by a hash saved earlier, for callers that no longer hold the Call; only positive
     * values are acted on.
     */
    public static void removeCall(int hash) {
        if (hash > 0) {
            try {
                costs.remove(hash);
            } catch (Exception ignored) {
            }

        }
    }

    /**
     * Each callback below follows this same pattern. When an event repeats for one call, such as a
     * second connect attempt, the later timestamp overwrites the earlier one.
     */
    @Override
    public void callEnd(Call call) {
        OkCost cost = getCost(call);
        cost.callEnd = SystemClock.elapsedRealtime();
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        OkCost cost = getCost(call);
        // A failed call stamps callFailed and leaves callEnd at the value set when the record was
        // created.
        cost.callFailed = SystemClock.elapsedRealtime();
    }

    @Override
    public void callStart(Call call) {
        OkCost cost = getCost(call);
        // Overwrites the creation-time value that OkCost set, so callCost is measured from
        // OkHttp's own start event.
        cost.callStart = SystemClock.elapsedRealtime();
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy,  @Nullable Protocol protocol) {
        OkCost cost = getCost(call);
        cost.connectEnd = SystemClock.elapsedRealtime();
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Protocol protocol, IOException ioe) {
        OkCost cost = getCost(call);
        cost.connectFailed = SystemClock.elapsedRealtime();
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        OkCost cost = getCost(call);
        cost.connectStart = SystemClock.elapsedRealtime();
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        OkCost cost = getCost(call);
        cost.connectionAcquired = SystemClock.elapsedRealtime();
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        OkCost cost = getCost(call);
        cost.connectionReleased = SystemClock.elapsedRealtime();
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        OkCost cost = getCost(call);
        cost.dnsEnd = SystemClock.elapsedRealtime();
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        OkCost cost = getCost(call);
        cost.dnsStart = SystemClock.elapsedRealtime();
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        OkCost cost = getCost(call);
        cost.requestBodyEnd = SystemClock.elapsedRealtime();
    }

    @Override
    public void requestBodyStart(Call call) {
        OkCost cost = getCost(call);
        cost.requestBodyStart = SystemClock.elapsedRealtime();
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        OkCost cost = getCost(call);
        cost.requestHeadersEnd = SystemClock.elapsedRealtime();
    }

    @Override
    public void requestHeadersStart(Call call) {
        OkCost cost = getCost(call);
        cost.requestHeadersStart = SystemClock.elapsedRealtime();
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        OkCost cost = getCost(call);
        cost.responseBodyEnd = SystemClock.elapsedRealtime();
    }

    @Override
    public void responseBodyStart(Call call) {
        OkCost cost = getCost(call);
        cost.responseBodyStart = SystemClock.elapsedRealtime();
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        OkCost cost = getCost(call);
        cost.responseHeadersEnd = SystemClock.elapsedRealtime();
    }

    @Override
    public void responseHeadersStart(Call call) {
        OkCost cost = getCost(call);
        cost.responseHeadersStart = SystemClock.elapsedRealtime();

    }

    @Override
    public void secureConnectEnd(Call call,  @Nullable Handshake handshake) {
        OkCost cost = getCost(call);
        // NetworkLog reports secureConnectEnd minus secureConnectStart as the SSL cost. On a
        // reused connection with no handshake, both fields stay 0.
        cost.secureConnectEnd = SystemClock.elapsedRealtime();
    }

    @Override
    public void secureConnectStart(Call call) {
        OkCost cost = getCost(call);
        cost.secureConnectStart = SystemClock.elapsedRealtime();
    }

}
