/*
 * Tracks whether the device is online and tells registered listeners when the network changes. One
 * lazily created instance registers a single NetworkCallback for Wi-Fi and cellular transports.
 * Each callback event takes the online flag from the active network's connection state, skips the
 * event if neither the network handle nor that flag changed, and posts a notification through
 * ThreadHelper.postMain. addListener and removeListener register and unregister the system
 * callback as the listener list fills and empties.
 */
package com.lc.btl.lf.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;

import androidx.annotation.NonNull;

import com.lc.stl.helper.ContextHelper;
import com.lc.stl.helper.ThreadHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * the network helper
 */
public class NetworkHelper {

    /**
     * online is the connection state of the active network at event time, not of the network
     * passed in, which is null after onUnavailable.
     */
    public interface OnNetworkChangedListener {
        void onNetworkChanged(boolean online, Network network);
    }

    public interface ConnectivityCallback {
        void onSuccess(@NonNull Network network);
        void onFailed(int failCode);
    }

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * helper.
     */
    public volatile static NetworkHelper instance;

    public List<OnNetworkChangedListener> listeners = new ArrayList<>();

    /**
     * Handle of the last network that caused a notification; -1 until the first event is received.
     */
    public long networkHandle = -1;
    /**
     * Starts as true, so the first event that finds the device offline differs from it and is
     * reported.
     */
    public AtomicBoolean online = new AtomicBoolean(true);
    public ConnectivityManager connectivityManager;
    /**
     * Starts as true; it is set to false only when removeListener unregisters the callback, and
     * that is what makes addListener register again.
     */
    public AtomicBoolean registered = new AtomicBoolean(true);

    public NetworkHelper() {
        connectivityManager = (ConnectivityManager) ContextHelper.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        // A request with both transport types matches networks that use either Wi-Fi or cellular.
        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);

        // 通过ConnectivityManager注册网络连接监听回调
        try {
            // A registration failure is only printed, and the helper is still created.
            connectivityManager.registerNetworkCallback(builder.build(), networkCallback);
            registered.set(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static NetworkHelper getInstance() {
        if (null == instance) {
            synchronized (NetworkHelper.class) {
                if (null == instance) {
                    instance = new NetworkHelper();
                }
            }
        }
        return instance;
    }

    public void addListener(OnNetworkChangedListener listener) {
        // Registers the callback again after removeListener has unregistered it, using the same
        // request as the constructor.
        if (!registered.get()) {
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
            // 通过ConnectivityManager注册网络连接监听回调
            try {
                connectivityManager.registerNetworkCallback(builder.build(), networkCallback);
                registered.set(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (null != listener) {
            // A listener already in the list is not added again, and a null listener is ignored.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void clear() {
        listeners.clear();
    }

    /**
     * Asks for the active network's info each time; with no active network, or one that is not
     * connected, the result is false.
     */
    public boolean isOnline() {
        //获取NetworkInfo对象
        @SuppressLint("MissingPermission")
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        //判断NetworkInfo对象是否为空
        return null != networkInfo && networkInfo.isConnected();
    }

    public void removeListener(OnNetworkChangedListener listener) {
        listeners.remove(listener);
        // Unregistering when the last listener goes keeps the system from sending events while no
        // one is listening; clear empties the list without unregistering.
        if (listeners.isEmpty()) {
            try {
                connectivityManager.unregisterNetworkCallback(networkCallback);
                registered.set(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 网络观察者，核心部分
     */
    public final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);

            boolean netOnline = isOnline();

            long netHandle = network.getNetworkHandle();
            // Duplicate events are dropped: if handle 100 is already recorded as online and
            // onAvailable arrives again for 100 while still online, nothing is posted.
            if ((netHandle == networkHandle) && (online.get() == netOnline)) {
                return;
            }
            networkHandle = network.getNetworkHandle();
            online.set(netOnline);

            // Notification is deferred, and notifyAvailable reads online when it runs, so
            // listeners see the latest flag, which may differ from the one set here.
            ThreadHelper.postMain(() -> notifyAvailable(network));
        }

        private void notifyAvailable(Network network) {
            // The list is copied first, so a listener can add or remove listeners during the loop.
            for (OnNetworkChangedListener listener : new ArrayList<>(listeners)) {
                listener.onNetworkChanged(online.get(), network);
            }
        }

        @Override
        public void onLost(@NonNull Network network) {
            super.onLost(network);

            boolean netOnline = isOnline();

            long netHandle = network.getNetworkHandle();
            if ((netHandle == networkHandle) && (online.get() == netOnline)) {
                return;
            }
            networkHandle = network.getNetworkHandle();
            online.set(netOnline);

            ThreadHelper.postMain(() -> notifyLost(network));
        }

        private void notifyLost(Network network) {
            for (OnNetworkChangedListener listener : new ArrayList<>(listeners)) {
                listener.onNetworkChanged(online.get(), network);
            }
        }

        @Override
        public void onUnavailable() {
            super.onUnavailable();

            boolean netOnline = isOnline();
            // No network is passed here, so only a change in the online flag leads to a
            // notification, and the stored handle stays the same.
            if (netOnline == online.get()) {
                return;
            }
            online.set(netOnline);

            ThreadHelper.postMain(() -> notifyUnavailable());
        }

        private void notifyUnavailable() {
            for (OnNetworkChangedListener listener : new ArrayList<>(listeners)) {
                // Listeners receive a null network for this event, so their code must handle null.
                listener.onNetworkChanged(online.get(), null);
            }
        }
    };
}
