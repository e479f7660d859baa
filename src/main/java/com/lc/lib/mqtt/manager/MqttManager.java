package com.lc.lib.mqtt.manager;

import android.text.TextUtils;

import com.lc.lib.mqtt.client.IMqttClient;
import com.lc.lib.mqtt.client.LCMQTTClient;
import com.lc.lib.mqtt.constants.MQTTOptions;
import com.lc.lib.mqtt.log.Logs;
import com.lc.lib.mqtt.scheduler.MQTTWaitQueue;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MqttManager {

    /**
     * Keys are normalised hosts. Reads happen without a lock, while createConnect and
     * putMqttClient synchronise on the class.
     */
    public static final Map<String, IMqttClient> clients = new ConcurrentHashMap<>();
    public static final String SPLIT_KEY = "://";


    // Removes the scheme prefix ("xxx://") from a host, if present
    public static String tryGet(String host) {
        if (host == null)
            return "";
        if (TextUtils.isEmpty(host))
            return "";
        if (host.contains(SPLIT_KEY)) {
            return host.substring(host.indexOf(SPLIT_KEY) + SPLIT_KEY.length());
        }
        return host;
    }

    public static void createAccountConnect() {
        // createConnect already reconnects a stored client; this extra check calls doConnect() on
        // a client that is still not connected, such as one just created.
        IMqttClient iMqttClient = createConnect(getAccountHost());
        if (iMqttClient != null && !iMqttClient.isConnect()) {
            iMqttClient.doConnect();
        }
    }

    public static synchronized IMqttClient createConnect(String host) {
        // An empty host resolves to the account host. If that is also empty (no loader, config or
        // server), the method returns null and leaves the map untouched.
        host = getHost(host);
        if (TextUtils.isEmpty(host))
            return null;

        IMqttClient iMqttClient = clients.get(host);
        if (iMqttClient != null) {
            if (!iMqttClient.isConnect()) {
                // An existing client is reused, and only its connection is retried.
                iMqttClient.doConnect(true);
            }
        } else {
            Logs.mqtt.i("createConnect-->host=%s", host);
            iMqttClient = LCMQTTClient.newInstance(host);
            iMqttClient.setMqttConnectListener(MQTTOptions.getConnectListener());
            iMqttClient.init();
        }
        Logs.mqtt.i("putMqttClient-->host=%s", host);
        // This also runs for a reused client, storing the same instance again.
        clients.put(host, iMqttClient);
        return iMqttClient;
    }

    public static IMqttClient[] createConnects(String[] hosts) {
        if (hosts == null || hosts.length == 0) {
            return new IMqttClient[0];
        }
        IMqttClient[] result = new IMqttClient[hosts.length];
        for (int i = 0; i < hosts.length; i++) {
            try {
                result[i] = createConnect(hosts[i]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static void disconnectAll() {
        // Clients are disconnected and uninitialised but stay in the map; removeAll clears it
        // afterwards.
        synchronized (clients) {
            final Collection<IMqttClient> iMqttClients = clients.values();
            for (IMqttClient iMqttClient : iMqttClients) {
                if (iMqttClient != null) {
                    iMqttClient.disConnect();
                    iMqttClient.unInit();
                }
            }
        }
    }


    /**
     * Reconnects every stored client. Only when none is stored is the account connection created
     * from scratch.
     */
    public static void doReconnect() {
        final Collection<IMqttClient> iMqttClients = clients.values();
        for (IMqttClient iMqttClient : iMqttClients) {
            if (iMqttClient != null) {
                iMqttClient.doConnect(true);
            }
        }
        if (clients.isEmpty()) {
            createAccountConnect();
        }
    }

    /**
     * Returns "" when the loader, local config or server is missing. The value may carry a scheme
     * prefix, which callers strip with tryGet or getHost.
     */
    public static String getAccountHost() {
        if (MQTTOptions.getLoader() == null || MQTTOptions.getLoader().getLocalMQTTConfig() == null || MQTTOptions.getLoader().getLocalMQTTConfig().getMqttServer() == null)
            return "";
        return MQTTOptions.getLoader().getLocalMQTTConfig().getMqttServer().getSslHost();
    }

    public static Collection<IMqttClient> getAllClient() {
        return clients.values();
    }

    public static String getHost(String host) {
        if (TextUtils.isEmpty(host))
            host = getAccountHost();
        return tryGet(host);
    }

    /**
     * Uses the same normalisation as createConnect, so lookups match its keys. Returns null for an
     * unknown host.
     */
    public static IMqttClient getMqttClient(String host) {
        host = getHost(host);
        return clients.get(host);
    }


    public static boolean isAccountClient(IMqttClient mqttClient) {
        if (mqttClient == null)
            return false;
        return TextUtils.equals(tryGet(getAccountHost()), tryGet(mqttClient.getHost()));
    }

    public static void preConnect(Collection<String> hosts) {
        if (hosts == null)
            return;
        // Connects only when a loader exists and reports a login; otherwise the hosts are ignored.
        if (MQTTOptions.getLoader() != null && MQTTOptions.getLoader().isLogin()) {
            for (String host : hosts) {
                createConnect(host);
            }
        }
    }

    public static void putMqttClient(IMqttClient mqtt) {
        if (mqtt == null)
            return;

        String host = mqtt.getHost();
        // The empty-host check runs before getHost, so unlike createConnect there is no
        // account-host fallback here.
        if (TextUtils.isEmpty(host))
            return;

        synchronized (MqttManager.class) {
            host = getHost(host);
            final IMqttClient existingClient = clients.get(host);
            // A different client already stored under this host is disconnected before it is
            // replaced. Putting the same instance again leaves it connected.
            if (existingClient != null && existingClient != mqtt) {
                existingClient.disConnect();
                Logs.mqtt.i("putMqttClient-->disConnect()  host=%s", host);
            }
            Logs.mqtt.i("putMqttClient-->host=%s", host);
            clients.put(host, mqtt);
        }
    }

    public static void removeAll() {
        try {
            // Disconnects first while the clients are still in the map, then the wait queue, then
            // clears the map. An exception is printed and the later steps are skipped.
            disconnectAll();
            MQTTWaitQueue.unInit();
            clients.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the Collection overload, this one does not check the login state.
     */
    public static void preConnect(String... hosts) {
        if (hosts != null) {
            for (String host : hosts) {
                createConnect(host);
            }
        }
    }
}
