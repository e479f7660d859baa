/*
 * Keeps one MQTT connection to one host alive, built on a Paho MqttClient, and routes each
 * incoming message to the listeners registered for its topic. Recovery flows through
 * checkConnection, loadConfig, doInit2, applyConnectOptions and startReconnect, then
 * onConnectSuccess, afterConnected and subscribe. configState (0 = needs config, 2 = fetching, 3 =
 * options ready) decides which step checkConnection takes. A main-thread Handler carries two
 * per-instance message ids, one for retry checks and one for the background disconnect; lost
 * connections and failed subscriptions schedule new checks. The config, state, subscribed-topics
 * string and retry count are written from the main thread and from background tasks.
 */
package com.lc.lib.mqtt.client;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.TypeReference;
import com.lc.btl.lf.helper.JsonHelper;
import com.lc.btl.lf.helper.TaskHelper;
import com.lc.btl.lf.http.LfResult;
import com.lc.btl.lf.thread.LfApiTask;
import com.lc.lib.mqtt.bean.MQTTHead;
import com.lc.lib.mqtt.constants.Constants;
import com.lc.lib.mqtt.constants.MQTTOptions;
import com.lc.lib.mqtt.helper.MQTTLifecycleCallbacks;
import com.lc.lib.mqtt.helper.SSlHelper;
import com.lc.lib.mqtt.helper.SysHelper;
import com.lc.lib.mqtt.listener.IMQTTConfig;
import com.lc.lib.mqtt.listener.IMQTTConfigLoader;
import com.lc.lib.mqtt.listener.IMQTTLogger;
import com.lc.lib.mqtt.listener.IMessageReceiverListener;
import com.lc.lib.mqtt.listener.MqttConnectListener;
import com.lc.lib.mqtt.listener.OnAppForegroundChangedListener;
import com.lc.lib.mqtt.loader.MqttConfigLoaderProxy;
import com.lc.lib.mqtt.log.Logs;
import com.lc.lib.mqtt.log.MqttLogger;
import com.lc.lib.mqtt.manager.MqttManager;
import com.lc.lib.mqtt.scheduler.MQTTWaitQueue;
import com.lc.stl.helper.ContextHelper;
import com.lc.stl.http.IResult;
import com.lc.stl.util.ThreadUtil;
import com.lc.stl.util.encrypt.Base64;
import com.lc.stl.util.lang.Strings;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HttpsURLConnection;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttTopic;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * Acts both as the client API and as an app foreground listener, and registers itself for
 * foreground changes when it is constructed.
 */
public class LCMQTTClient implements OnAppForegroundChangedListener, IMqttClient {

    /**
     * Every key here is subscribed by subscribe(), even a key whose set is empty. Each value is a
     * CopyOnWriteArraySet, so dispatch can iterate while listeners are added or removed.
     */
    public final Map<String, Set<IMessageReceiverListener>> topicListeners = new ConcurrentHashMap<>();

    public MqttConnectListener connectListener;
    /**
     * Volatile because the main-thread handler, background tasks and Paho callbacks all read it.
     * doInit2 creates it only while it is null, so one instance is reused for later connects.
     */
    public volatile MqttClient mqttClient;

    /**
     * Makes sure connectListener.onConnected fires once per connection. It is cleared on forced
     * disconnect, on connectionLost and in disconnectInternal, which lets the next connection
     * notify again.
     */
    public final AtomicBoolean connectNotified = new AtomicBoolean(false);

    /**
     * Null means the next check must load config again. Auth failures, a credential mismatch,
     * disconnects and a missing server all set it back to null, together with configState 0.
     */
    public IMQTTConfig mqttConfig;
    public final MQTTHead mqttHead;

    // 配置加载器
    public final IMQTTConfigLoader configLoader;
    // 当前mqtt配置状态
    // 0=未初始化, 2=配置获取中, 3=连接参数已设置
    public int configState = 0;
    // 应用是否在前台
    public final AtomicBoolean foreground = new AtomicBoolean();
    // mqtt异常断开或重启---重连次数
    public int reconnectCount = 0;
    // mqtt订阅的主题
    public String subTopics = "";

    // 主线程的handler
    public final Handler handler;
    // 实例标识, 用于重连send message的消息识别
    public final int instanceKey = hashCode();
    // 重连msgId
    public final int reconnectMsg = instanceKey;
    // 后台断开连接msgId
    public final int bgDisconnectMsg = reconnectMsg + 291;
    /**
     * Wrapper logger; setLogger plugs a caller-supplied IMQTTLogger into it.
     */
    public final MqttLogger logger = new MqttLogger();
    /**
     * One options object is shared by every connect attempt. Writes of user name, password and
     * URIs happen inside synchronized(connectOptions), so a reconnect task never sees half-updated
     * credentials.
     */
    public final MqttConnectOptions connectOptions = new MqttConnectOptions();

    /**
     * @see LCMQTTClient#newInstance(String)
     */
    @Deprecated
    public static LCMQTTClient getInstance() {
        // 通过getAccountHost()获取账户对应的client
        LCMQTTClient client = (LCMQTTClient) MqttManager.getMqttClient(MqttManager.getAccountHost());
        // The constructor does not register a client with MqttManager. Registration happens later
        // in loadConfig and onConnectSuccess.
        if (client == null) {
            // 不存在则重新构造
            client = LCMQTTClient.newInstance(MqttManager.getAccountHost());
        }
        return client;
    }

    public static LCMQTTClient newInstance(String host) {
        return new LCMQTTClient(host);
    }

    /**
     * @param host 指定mqtt的host配置, host为null则使用默认的配置加载器
     */
    public LCMQTTClient(String host) {
        // Both ids are handled on the main looper. reconnectMsg runs a connection check.
        // bgDisconnectMsg sets the background auto-disconnect flag, then disconnects without
        // scheduling a reconnect. afterConnected reads that flag to tell the listener once the
        // connection is back. The callback returns true to mark every message handled.
        handler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == reconnectMsg) {
                checkConnection();
            } else if (bgDisconnectMsg == msg.what) {
                if (MQTTOptions.logEnable()) {
                    logger.error("在后台停留时间过长--->主动断开连接！！" + getHost());
                }
                SysHelper.setBGAutoDisconnect();
                disConnect();
            }
            return true;
        });
        // 初始化参数
        connectOptions.setKeepAliveInterval(15);
        // Keep-alive is 15 seconds and connect timeout 10 seconds, in Paho's units. Paho's own
        // automatic reconnect runs alongside the handler-driven retry loop.
        connectOptions.setConnectionTimeout(10);
        connectOptions.setAutomaticReconnect(true);
        connectOptions.getDebug();
        // 选择配置加载器
        if (host == null) {
            // With a null host the global default loader is used. Otherwise a per-host proxy
            // loader is used, and unInit treats that case differently.
            configLoader = MQTTOptions.getLoader();
        } else {
            configLoader = MQTTOptions.getProxyLoader(host);
        }
        // MQTTHead is built from the chosen loader. It later supplies the password JSON and the
        // user name and sub AK that validateCredentials compares against.
        mqttHead = new MQTTHead(configLoader);
        // tls-证书
        loadSslCrts2();
        // 默认主题初始化
        topicListeners.put(Constants.Topic.IOT_REQUEST, new CopyOnWriteArraySet<>());
        // The request and response topics start with no listeners but are still subscribed,
        // because subscribe() takes every key.
        topicListeners.put(Constants.Topic.IOT_RESPONSE, new CopyOnWriteArraySet<>());
        // Only the properties topic starts with a listener: the global receiver from MQTTOptions.
        topicListeners.put(Constants.Topic.IOT_PROPERTIES, createDefaultListeners());
        // 注册应用前后台切换监听器
        MQTTLifecycleCallbacks.getInstance().addOnForegroundChangedListener(this);
    }

    /**
     * Resetting reconnectCount restarts the retry back-off. afterConnected subscribes over the
     * network, so when called on the main thread it is moved to a background task.
     */
    public final void onConnectSuccess() {
        this.reconnectCount = 0;
        if (MQTTOptions.logEnable()) {
            logger.log("MQTT连接成功! host:" + getHost());
        }
        MqttManager.putMqttClient(this);
        if (ThreadUtil.inMainThread()) {
            TaskHelper.submitTask("afterMqttConnected", "afterMqttConnected", new LfApiTask<Object>() {
                @Override
                public IResult<Object> onBackground() throws Exception {
                    afterConnected();
                    return LfResult.success(new Object());
                }
            });
        } else {
            afterConnected();
        }
    }

    /**
     * 校验连接参数中的用户名是否与当前账号一致
     */
    public final boolean validateCredentials(final MqttConnectOptions options, final IMQTTConfig config) {
        // The password is a JSON object. The user is read from "x-pcs-username", falling back to
        // "x-pcs-ak", and must equal MQTTHead's user name or its sub AK. For example,
        // {"x-pcs-ak":"A"} passes when the sub AK is "A". A mismatch, a parse error or a null
        // argument clears the config and sets configState to 0, so the next check reloads. A
        // mismatch also forcibly disconnects a live client.
        if (options != null && config != null) {

            String userName;
            final String password = new String(options.getPassword());
            final HashMap<String, String> hashMap;
            try {
                hashMap = JsonHelper.fromJson(password,
                    new TypeReference<HashMap<String, String>>() {
                    }
                        .getType());
                if (hashMap == null) {
                    return false;
                }
                userName = hashMap.get("x-pcs-username");
                if (userName == null) {
                    userName = hashMap.get("x-pcs-ak");
                }
                if (!TextUtils.equals(userName, mqttHead.getUsername())
                    && !TextUtils.equals(userName, mqttHead.getSubAK())) {
                    mqttConfig = null;
                    configState = 0;
                    if (mqttClient != null && mqttClient.isConnected()) {
                        mqttClient.disconnectForcibly(5 * 1000, 5 * 1000);
                    }
                    return false;
                }
            } catch (Exception e) {
                mqttConfig = null;
                configState = 0;
                return false;
            }
            // Decoding the user-agent is for logging only; any failure is swallowed and does not
            // change the result.
            try {
                if (MQTTOptions.logEnable()) {
                    Logs.mqtt.d("MqttConnectOptions->"
                        + new String(Base64.decode(hashMap.get("x-pcs-client-ua"))));
                }
            } catch (Exception e) {

            }
            return true;
        }
        mqttConfig = null;
        configState = 0;
        return false;
    }

    /**
     * Builds the properties topic's starting set, which holds only the MQTTOptions receiver
     * listener.
     */
    public final Set<IMessageReceiverListener> createDefaultListeners() {
        final Set<IMessageReceiverListener> set = new CopyOnWriteArraySet<>();
        set.add(MQTTOptions.getReceiverListener());
        return set;
    }

    /**
     * Pending check and background-disconnect messages are removed first, so a queued check cannot
     * run against a client being torn down. The finally block always resets config and
     * notification state, which sends the next check back through loadConfig.
     */
    public final void disconnectInternal(final boolean isReconnect) {
        handler.removeMessages(reconnectMsg);
        handler.removeMessages(bgDisconnectMsg);
        logger.log("disConnect(" + isReconnect + ")");
        if (mqttClient != null) {
            TaskHelper
                    .submitTask("mqtt-disconnect：" + getHost(), "MQTT-Request", new LfApiTask<Object>() {
                        @Override
                        public IResult<Object> onBackground() throws Exception {
                            try {
                                mqttClient.disconnectForcibly(5 * 1000, 5 * 1000);
                                logger.log("<-----主动断开连接-----> host:" + getHost());
                                if (!mqttClient.isConnected()) {
                                    logger.log("<-----已断开连接-----> host:" + getHost());
                                    subTopics = "";
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                configState = 0;
                                mqttConfig = null;
                                connectNotified.set(false);
                            }
                            if (isReconnect) {
                                // The retry delay is (reconnectCount % 30) * 2000 ms. A count of 0
                                // retries at once, 5 waits 10 s, 29 waits 58 s, and 30 wraps back
                                // to 0. This method does not increment the count.
                                handler.sendEmptyMessageDelayed(reconnectMsg,
                                        (reconnectCount % 30) * 2000L);
                            }
                            return LfResult.success(new Object());
                        }
                    })
                    .dualPolicy(2);
        } else {
            // With no client, only the state is reset, and no reconnect is scheduled even when
            // isReconnect is true.
            configState = 0;
            mqttConfig = null;
        }
    }

    /**
     * Called from connectionLost on Paho's thread. It hands the connection check to the
     * main-thread handler with no delay.
     */
    public final void reconnect2() {
        logger.log("<-----重连接-----> " + " host=" + getHost());
        handler.sendEmptyMessage(reconnectMsg);
    }

    /**
     * Used only for request logging. It returns the Base64-decoded "x-pcs-client-ua" from the
     * password JSON, or "" when logging is off, options are null or parsing fails.
     */
    public final String getUserAgent(MqttConnectOptions options) {
        if (MQTTOptions.logEnable() && options != null) {
            final String password = new String(options.getPassword());
            try {
                HashMap<String, String> hashMap = JsonHelper.fromJson(password,
                        new TypeReference<HashMap<String, String>>() {
                        }.getType());
                if (hashMap == null) {
                    return "";
                }
                return new String(Base64.decode(hashMap.get("x-pcs-client-ua")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * The loader's sub user name is used only when the loader holds both an AK and a token and the
     * config is not marked as the main connection. Otherwise the config's own user name is used.
     */
    public final String resolveUserName(final IMQTTConfigLoader configLoader, final IMQTTConfig config) {
        // 读取到sub config, 且不是主连接
        if (configLoader.getMqttAk() != null && configLoader.getMqttToken() != null
                && !config.isMainConnect()) {
            return configLoader.getSubUserName();
        } else {
            return config.getUsername();
        }
    }

    /**
     * subTopics is cleared on connectionLost and disconnect, so an empty value tells
     * checkConnection that a connected client still needs subscribing.
     */
    public final boolean hasSubTopics() {
        return !TextUtils.isEmpty(subTopics);
    }

    /**
     * Does nothing unless a logged-in loader exists. configState 2 makes checkConnection skip
     * while config is being fetched. A locally saved config is used synchronously. Otherwise a
     * background fetch runs, and a null result, a logout or an exception sets the state back to 0
     * so a later check retries.
     */
    public final void loadConfig() {
        if (mqttConfig == null) {
            if (configLoader == null || !configLoader.isLogin()) {
                if (configLoader == null) {
                    logger.log("LCMQTTClient.loadConfig()-->loader == null");
                }
                if (configLoader != null && !configLoader.isLogin()) {
                    logger.log("LCMQTTClient.loadConfig()-->用户未登录!");
                }
            } else {
                configState = 2; // 将配置状态设置为获取中
                // 读取本地保存的配置
                IMQTTConfig localConfig = configLoader.getLocalMQTTConfig();
                if (localConfig != null) {
                    mqttConfig = localConfig;
                    MqttManager.putMqttClient(this);
                    doInit2(mqttConfig);
                } else {
                    // 本地没有配置则重新获取
                    TaskHelper.submitTask("mqtt-getConfig-" + instanceKey, "MQTT-Request",
                            new LfApiTask<Object>() {
                                @Override
                                public IResult<Object> onBackground() throws Exception {
                                    try {
                                        // 将配置状态设置为获取中
                                        configState = 2;
                                        // 获取配置参数
                                        IMQTTConfig loadedConfig = configLoader.getMQTTConfig();
                                        if (loadedConfig != null) {
                                            mqttConfig = loadedConfig;
                                            MqttManager.putMqttClient(LCMQTTClient.this);
                                            // 仅在App登录下连接MQTT
                                            if (configLoader.isLogin()) {
                                                doInit2(loadedConfig);
                                            } else {
                                                // 重置连接状态，不连接mqtt
                                                configState = 0;
                                            }
                                        } else {
                                            // 重置连接状态
                                            configState = 0;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        configState = 0;
                                    }
                                    return LfResult.success(new Object());
                                }
                            }).dualPolicy(2);
                }
            }
        } else {
            // Config is already present, so the client is rebuilt with it directly.
            doInit2(mqttConfig);
        }
    }

    /**
     * 加载TLS证书
     */
    public final void loadSslCrts2() {
        // Runs only when TLS is enabled. A list of raw certificate resource ids takes priority
        // over a single id, and a single id of 0 means none. Paho's HTTPS hostname check is turned
        // off and the platform default verifier is set instead. A factory error is logged and
        // leaves the socket factory unset.
        if (MQTTOptions.tlsEnable()) {
            if (configLoader != null) {
                if (configLoader.getCaCrtRawList().length > 0) {
                    Logs.mqtt.e("loadSslCrts()-->start");
                    final InputStream[] inputStreams =
                            new InputStream[configLoader.getCaCrtRawList().length];
                    final int[] caCrtRawList = configLoader.getCaCrtRawList();
                    for (int i = 0; i < caCrtRawList.length; i++) {
                        final InputStream inputStream =
                                ContextHelper.getResources().openRawResource(caCrtRawList[i]);
                        inputStreams[i] = inputStream;
                    }
                    try {
                        connectOptions.setSocketFactory(SSlHelper.getSSLSocketFactory(inputStreams));
                        connectOptions.setHttpsHostnameVerificationEnabled(false);
                        connectOptions.setSSLHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
                        Logs.mqtt.e("loadSslCrts()--->success  size="
                                + configLoader.getCaCrtRawList().length);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logs.mqtt.e("loadSslCrts()--->exception", e);
                    }
                } else if (configLoader.getCaCrtRaw() != 0) {
                    Logs.mqtt.e("loadSslCrt()-->start");
                    final InputStream inputStream =
                            ContextHelper.getResources().openRawResource(configLoader.getCaCrtRaw());
                    try {
                        connectOptions.setSocketFactory(SSlHelper.getSingleSocketFactory(inputStream));
                        connectOptions.setHttpsHostnameVerificationEnabled(false);
                        connectOptions.setSSLHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
                        Logs.mqtt.e("loadSslCrt()--->success");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logs.mqtt.e("loadSslCrt()--->exception", e);
                    }
                }
            }
        }
    }

    /**
     * Keeps a comma-terminated list: adding "a" then "b" gives "a,b,". Membership is a substring
     * test on that string.
     */
    public final void addSubTopic(final String topic) {
        if (subTopics != null) {
            if (!subTopics.contains(topic)) {
                subTopics += (topic + ",");
            }
        } else {
            subTopics = topic + ",";
        }
    }

    /**
     * 通知连接成功
     */
    public final void notifyConnected(boolean restored) {
        // onConnected fires only when a listener and a client exist and this connection has not
        // been announced yet. restored only adds a log line.
        if (connectListener != null && mqttClient != null && !connectNotified.get()) {
            connectListener.onConnected(mqttClient.getClientId());
            connectNotified.set(true);
            if (MQTTOptions.logEnable()) {
                logger.log(Strings.format("notice-onConnected() host:%s", getHost()));
            }
        }
        if (restored) {
            logger.log("MQTT已连接! host:" + getHost());
        }
    }

    /**
     * 将收到的消息分发给对应主题的监听器
     */
    public final void dispatchMessage(final String topic, final String message) {
        // Messages on the properties topic are delivered on the main thread through the handler.
        // All other topics are delivered synchronously on the calling thread, which is Paho's
        // callback thread. Null listeners are skipped, and an unregistered topic is only logged.
        if (TextUtils.equals(Constants.Topic.IOT_PROPERTIES, topic)) {
            handler.post(() -> {
                final Set<IMessageReceiverListener> listeners = topicListeners.get(topic);
                if (listeners == null) {
                    logger.error("topic:" + topic + " listeners == null");
                    return;
                }
                for (IMessageReceiverListener listener : listeners) {
                    if (listener != null) {
                        listener.messageArrived(topic, message);
                    }
                }
            });
        } else {
            final Set<IMessageReceiverListener> listeners = topicListeners.get(topic);
            if (listeners == null) {
                logger.error("topic:" + topic + " listeners == null");
                return;
            }
            for (IMessageReceiverListener listener : listeners) {
                if (listener != null) {
                    listener.messageArrived(topic, message);
                }
            }
        }
    }

    /**
     * 连接成功后订阅主题并通知监听器
     */
    public final void afterConnected() {
        // 重连成功--》调用一次订阅
        if (subscribe()) {
            // The connected notice is posted to the main thread. If the last disconnect was the
            // automatic background one and this is the account's client, the BGSR listener is told
            // once and the flag is reset.
            if (connectListener != null) {
                ThreadUtil.postMain(() -> notifyConnected(false));
            }
            if (SysHelper.isBGAutoDisconnect() && MqttManager.isAccountClient(this)
                    && MQTTOptions.getBGSRListener() != null) {
                logger.error("onFBSwitchReconnected()");
                MQTTOptions.getBGSRListener().onFBSwitchReconnected();
                SysHelper.resetBGAutoDisconnectFlag();
            }
        } else {
            if (MQTTOptions.logEnable()) {
                Logs.mqtt.e("afterMqttConnected-->topic 未订阅成功!" + getHost());
            }
        }
    }

    public final void applyConnectOptions() {
        if (mqttConfig == null || mqttConfig.getMqttServer() == null) {
            mqttConfig = null;
            configState = 0;
            return;
        }
        synchronized (connectOptions) {
            connectOptions.setUserName(resolveUserName(configLoader, mqttConfig));
            connectOptions.setPassword(mqttHead.getPassword(mqttConfig).toCharArray());
            connectOptions.setServerURIs(new String[]{MQTTOptions.tlsEnable()
                    ? "ssl://" + mqttConfig.getMqttServer().getSslHost()
                    : "tcp://" + mqttConfig.getMqttServer().getTcpHost()});
        }
        configState = 3; // 连接参数已设置
        Logs.mqtt.d("end-doInit()");
        startReconnect();
    }

    /**
     * 在后台线程中建立MQTT连接
     */
    public final void startReconnect() {
        // The connect runs as a background task and only for a logged-in loader. A client that is
        // already connected goes straight to the success path, which resubscribes.
        if (configLoader != null && configLoader.isLogin()) {
            Logs.mqtt.d("pre-reconnect()");
            TaskHelper.submitTask("mqtt-reconnect:" + getHost(), "MQTT-Request", new LfApiTask<Object>() {
                @Override
                public IResult<Object> onBackground() throws Exception {
                    try {
                        if (mqttClient != null) {
                            if (!mqttClient.isConnected()) {
                                logger.log("MQTT-startConnect--->");
                                if (MQTTOptions.logEnable()) {
                                    logger.log("config:" + JsonHelper.toJSONString(mqttConfig));
                                }

                                synchronized (connectOptions) {
                                    // Config may have been cleared by another thread since the
                                    // task was queued; that attempt ends with state 0.
                                    if (mqttConfig == null) {
                                        configState = 0;
                                        return LfResult.success(new Object());
                                    }
                                    // 重连前刷新连接参数, 保证是最新的
                                    connectOptions.setUserName(resolveUserName(configLoader, mqttConfig));
                                    connectOptions.setPassword(mqttHead.getPassword(mqttConfig).toCharArray());
                                    // Credentials are rebuilt from the current config on every
                                    // attempt and checked before connecting. If the check fails,
                                    // connect is skipped and the attempt is logged as failed.
                                    if (validateCredentials(connectOptions, mqttConfig)) {
                                        Logs.mqtt.d("client.connect()---> start  host = "
                                                + getHost() + "\n \t\t userName = "
                                                + connectOptions.getUserName());
                                        mqttClient.connect(connectOptions);
                                        Logs.mqtt.d("client.connect()---> end  host = " + getHost()
                                                + "\n \t\t userName = " + connectOptions.getUserName());
                                    }
                                    if (mqttClient.isConnected()) {
                                        onConnectSuccess();
                                    } else if (MQTTOptions.logEnable()) {
                                        logger.error("MQTT连接失败! host:" + getHost());
                                    }
                                }
                            } else {
                                onConnectSuccess();
                            }
                        }
                    } catch (MqttException e) {
                        e.printStackTrace();
                        // 认证失败或未授权
                        if (e.getReasonCode() == MqttException.REASON_CODE_FAILED_AUTHENTICATION || e.getReasonCode() == MqttException.REASON_CODE_NOT_AUTHORIZED) {
                            mqttConfig = null;
                            configState = 0;
                            MQTTWaitQueue.getInstance(getHost()).noticeAuthError();
                        }
                        if (e.getReasonCode() == MqttException.REASON_CODE_CLIENT_ALREADY_DISCONNECTED || e.getReasonCode() == MqttException.REASON_CODE_CLIENT_DISCONNECTING) {
                            mqttConfig = null;
                            configState = 0;
                        }
                    }
                    return LfResult.success(new Object());
                }

                @Override
                public boolean onFailure(final IResult result) {
                    // Returning true from onFailure marks the failure as handled by this task.
                    return true;
                }
            });
        } else {
            Logs.mqtt.i("LCMQTTClient.reconnect()->用户未登录！");
        }
    }

    /**
     * Synchronized with setTopicListener so two writers cannot both create a set for the same
     * topic. A broker subscribe is sent only if the topic is not yet in subTopics. If there is no
     * client yet, the topic key still stays, so subscribe() covers it after connecting.
     */
    @Override
    public synchronized void addListener(final String topic, final IMessageReceiverListener listener) {
        Set<IMessageReceiverListener> listeners = topicListeners.get(topic);
        if (listeners == null) {
            listeners = new CopyOnWriteArraySet<>();
        }
        listeners.add(listener);
        topicListeners.put(topic, listeners);
        if (TextUtils.isEmpty(subTopics) || !subTopics.contains(topic)) {
            subscribe(topic);
        }
    }

    @Override
    public void disConnect() {
        disconnectInternal(false);
    }

    @Override
    public void doConnect() {
        doConnect(false);
    }

    /**
     * An existing client is forcibly disconnected before options are reapplied. On the main thread
     * this is moved to a background task whose onAfterCall applies the options, so the method
     * returns early. Off the main thread the disconnect runs inline with 2-second timeouts. A
     * disconnect exception is swallowed, and the options are still applied.
     */
    public final void doInit2(IMQTTConfig config) {
        Logs.mqtt.d("pre-doInit()");
        try {
            // 断开连接
            if (mqttClient != null) {
                try {
                    if (ThreadUtil.inMainThread()) {
                        TaskHelper.submitTask("Mqtt-Disconnect_doInit", new LfApiTask() {
                            @Override
                            public Object onBackground() throws Exception {
                                mqttClient.disconnectForcibly(5 * 1000, 5 * 1000);
                                connectNotified.set(false);
                                return LfResult.success(new Object());
                            }

                            @Override
                            public void onAfterCall() {
                                super.onAfterCall();
                                applyConnectOptions();
                            }
                        });
                        return;
                    } else {
                        mqttClient.disconnectForcibly(2000, 2000);
                        connectNotified.set(false);
                    }
                } catch (Exception ignored) {
                    // 忽略异常
                }
            } else {
                // Only the first creation needs a server. A missing server clears the config so
                // the next check reloads it.
                if (config == null || config.getMqttServer() == null) {
                    this.mqttConfig = null;
                    configState = 0;
                    return;
                }
                // mqtt配置初始化
                mqttClient = new MqttClient(
                        MQTTOptions.tlsEnable()
                                ? "ssl://" + config.getMqttServer().getSslHost()
                                : "tcp://" + config.getMqttServer().getTcpHost(),
                        config.getClientId(), new MemoryPersistence());
                // 操作等待超时
                mqttClient.setTimeToWait(5 * 1000L);
                // Registered once, when the client is created. connectionLost clears notification
                // state and subTopics, records whether the app was in the background, and
                // schedules an immediate check. Because subTopics is empty, that check
                // resubscribes through onConnectSuccess.
                mqttClient.setCallback(new MqttCallback() {
                    @Override
                    public void connectionLost(final Throwable cause) {
                        Logs.mqtt.e(cause, "connectionLost-->%s", cause.getCause());
                        if (MQTTOptions.logEnable()) {
                            logger.log("<-----connectionLost-----> host:" + getHost());
                        }
                        connectNotified.set(false);
                        if (connectListener != null && mqttClient != null) {
                            connectListener.onConnectLost(mqttClient.getClientId());
                        }
                        subTopics = "";
                        SysHelper.setBackgroundDisconnect(!foreground.get());
                        reconnect2();
                    }

                    @Override
                    public void messageArrived(final String topic, final MqttMessage message)
                            throws Exception {
                        // The payload is decoded with the platform default charset before
                        // dispatch.
                        final String msgContent = new String(message.getPayload());
                        if (MQTTOptions.logEnable()) {
                            logger.log(Strings.format("Topic : %s\n\t\t\thost: %s   \n\t\t\tmessage: %s", topic,
                                    getHost(), msgContent));
                        }
                        dispatchMessage(topic, msgContent);
                    }

                    @Override
                    public void deliveryComplete(final IMqttDeliveryToken token) {
                    }
                });
            }
            applyConnectOptions();
        } catch (final Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 定时器触发、重连触发 时的 检查动作
     */
    public final void checkConnection() {
        // When connected, it only renotifies if topics are recorded; otherwise it runs the success
        // path to subscribe. In state 3 it starts a connect. If still not connected, it increments
        // reconnectCount and checks again after (count % 30) * 2000 ms: 2 s after the first
        // failure, 4 s after the second, back to 0 s at 30. State 0 loads config; state 2 does
        // nothing.
        if (isConnect()) {
            handler.removeMessages(reconnectMsg);
            if (hasSubTopics()) {
                if (mqttClient != null) {
                    MqttManager.putMqttClient(this);
                }
                notifyConnected(true);
                return;
            }
            onConnectSuccess();
            return;
        }
        if (configState == 3) {
            startReconnect();
            if (!isConnect()) { // 连接重连
                handler.removeMessages(reconnectMsg);
                reconnectCount++;
                handler.sendEmptyMessageDelayed(reconnectMsg, (reconnectCount % 30) * 2000L);
                return;
            }
            reconnectCount = 0;
            handler.removeMessages(reconnectMsg);
            if (hasSubTopics()) {
                notifyConnected(true);
                return;
            }
            onConnectSuccess();
            return;
        }
        if (configState == 0) {
            loadConfig();
        }
    }

    @Override
    public String getHost() {
        String host = null;
        if (connectOptions != null) {
            String[] uris = connectOptions.getServerURIs();
            if (uris != null && uris.length > 0) {
                host = uris[0];
            } else {
                if (mqttConfig != null && mqttConfig.getMqttServer() != null) {
                    host = mqttConfig.getMqttServer().getSslHost();
                }
            }
        } else {
            if (mqttConfig != null && mqttConfig.getMqttServer() != null) {
                host = mqttConfig.getMqttServer().getSslHost();
            }
        }
        if (host == null) {
            return "";
        } else if (host.contains("://")) {
            return host.replaceAll("ssl://", "");
        }
        return host;
    }

    @Override
    public String getSubTopics() {
        return subTopics;
    }

    @Override
    public void init() {
        // Starts only from state 0. If config is already loading or options are ready, the handler
        // loop takes over.
        if (configState == 0) {
            loadConfig();
        }
    }

    @Override
    public boolean isConnect() {
        return mqttClient != null && mqttClient.isConnected();
    }

    // 前后台切换
    @Override
    public void onAppForegroundChanged(final boolean foreground) {
        // Going to the foreground cancels a pending background disconnect and, for a logged-in
        // loader, checks an existing but disconnected client. Going to the background schedules
        // bgDisconnectMsg either at once or after SysHelper's configured delay.
        LCMQTTClient.this.foreground.set(foreground);
        SysHelper.setAppGroundChanged(foreground);
        if (foreground) {
            // 应用切换到前台，移除停留在后台msg
            handler.removeMessages(bgDisconnectMsg);
            // 切换到前台且实例非空时-->如果未连接则重连
            if (mqttClient != null && !mqttClient.isConnected()) {
                if (configLoader != null && configLoader.isLogin()) {
                    Logs.mqtt.i("onAppForegroundChanged-->client != null --> doReconnect()  host="
                            + getHost());
                    logger.log("<-----后台返回重连接-----> " + " host=" + getHost());
                    checkConnection();
                }
            }
        } else {
            // 切换到后台且自动断连
            if (MQTTOptions.bgDisconnect()) {
                handler.sendEmptyMessage(bgDisconnectMsg);
            } else {
                long bgDisconnectTime = SysHelper.getBackgroundDisconnectTime();
                Logs.mqtt.e("MQTT BackgroundDisconnectTime = %s ms   host=%s", Long.valueOf(bgDisconnectTime),
                        getHost());
                handler.sendEmptyMessageDelayed(bgDisconnectMsg, bgDisconnectTime);
            }
        }
    }

    @Override
    public void removeListener(final String topic) {
        // Removes the whole topic entry, so later subscribe() calls leave it out. No broker
        // unsubscribe is sent here.
        topicListeners.remove(topic);
    }

    @Override
    public IMqttDeliveryToken sendRequest(final String request) throws MqttException {
        return sendRequest(request, 1);
    }

    /**
     * Publishes with MqttMessage's default QoS. Nothing is sent unless the client is connected,
     * and exceptions are printed and swallowed.
     */
    public void sender(final String topic, final String message) {
        try {
            if (mqttClient.isConnected()) {
                final MqttMessage mMessage = new MqttMessage(message.getBytes());
                mqttClient.publish(topic, mMessage);
                logger.log("sendMessage()--->topic:" + topic + "\n\t\t\thost:" + getHost()
                        + "\n\t\t\tmessage:" + mMessage.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLogger(final IMQTTLogger logger) {
        this.logger.setLogger(logger);
    }

    @Override
    public void setMqttConnectListener(final MqttConnectListener connectListener) {
        this.connectListener = connectListener;
    }

    @Override
    public synchronized void setTopicListener(final String topic, final IMessageReceiverListener listener) {
        // Replaces the topic's listeners with the single given one and always sends a broker
        // subscribe, unlike addListener, which checks subTopics first.
        Set<IMessageReceiverListener> listeners = topicListeners.get(topic);
        if (listeners == null) {
            listeners = new CopyOnWriteArraySet<>();
        } else {
            listeners.clear();
        }
        listeners.add(listener);
        topicListeners.put(topic, listeners);
        subscribe(topic);

    }

    /**
     * 订阅所有已登记的主题
     *
     * @return 订阅是否成功
     */
    public boolean subscribe() {
        // Subscribes every registered topic in one call at QoS 0 (the int array defaults to zeros)
        // and records them comma-joined, for example "req,resp,props". With zero topics it records
        // "" and still returns true. Any exception, including a missing client, triggers
        // disconnectInternal(true), which schedules a reconnect.
        try {
            final Set<String> topicSet = topicListeners.keySet();
            int length = topicSet.size();
            String[] topics = new String[length];
            final StringBuilder topicBuilder = new StringBuilder();
            int i = 0;
            for (String topic : topicSet) {
                topics[i] = topic;
                topicBuilder.append(topic);
                i++;
                if (i < topicSet.size()) {
                    topicBuilder.append(",");
                }
            }
            if (length > 0) {
                mqttClient.subscribe(topics, new int[length]);
                this.subTopics = topicBuilder.toString();
            } else {
                this.subTopics = "";
            }
            if (MQTTOptions.logEnable()) {
                logger.log(Strings.format("subscribe-success topic-->%s  host: %s", subTopics, getHost()));
            }
            this.reconnectCount = 0;
            return true;
        } catch (final Exception e) {
            e.printStackTrace();
            Logs.mqtt.e(e, "subscribe-error");
            disconnectInternal(true);
            return false;
        }
    }

    @Override
    public void unInit() {
        Logs.mqtt.d("MqttClient-->unInit()");
        // Only clients on a proxy loader, or with no loader, stop listening for foreground
        // changes. A client on the default loader stays registered.
        if (configLoader == null || configLoader instanceof MqttConfigLoaderProxy) {
            MQTTLifecycleCallbacks.getInstance().removeOnForegroundChangedListener(this);
        }
    }

    /**
     * @param instant 是否立即执行
     */
    @Override
    public void doConnect(final boolean instant) {
        // Immediate mode re-registers the foreground listener, since unInit may have removed it,
        // and posts a check at once. Otherwise the check is posted after 1 second.
        if (instant) {
            MQTTLifecycleCallbacks.getInstance().addOnForegroundChangedListener(this);
            handler.sendEmptyMessage(reconnectMsg);
        } else {
            handler.sendEmptyMessageDelayed(reconnectMsg, 1000);
        }
    }

    @Override
    public void removeListener(final IMessageReceiverListener listener) {
        // Matches by identity and removes only the first match found. A topic whose set becomes
        // empty is removed from the map, which ConcurrentHashMap allows during iteration. The
        // method then returns at once.
        if (listener != null) {
            for (Map.Entry<String, Set<IMessageReceiverListener>> entry : topicListeners.entrySet()) {
                if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                    // first find from topics
                    for (IMessageReceiverListener registered : entry.getValue()) {
                        if (registered == listener) {
                            entry.getValue().remove(listener);
                            // remove empty value
                            if (entry.getValue().isEmpty()) {
                                topicListeners.remove(entry.getKey());
                            }
                            // after find and remove then return
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public IMqttDeliveryToken sendRequest(final String request, final int qos) throws MqttException {
        // Fails fast with a CONNECTION_LOST MqttException when there is no live connection.
        // Otherwise it publishes to the IOT_REQUEST topic at the given QoS; the one-argument
        // overload uses QoS 1.
        if (mqttClient == null || !mqttClient.isConnected()) {
            throw new MqttException(MqttException.REASON_CODE_CONNECTION_LOST);
        }

        final MqttTopic topic = mqttClient.getTopic(Constants.Topic.IOT_REQUEST);
        final MqttMessage mqttMessage = new MqttMessage(request.getBytes());
        mqttMessage.setQos(qos); // 0最多一次,1至少一次,2只有一次
        final MqttDeliveryToken token = topic.publish(mqttMessage);
        if (MQTTOptions.logEnable()) {
            logger.log("iot_request subTopics--->" + subTopics + "\n\t\t\tua:"
                    + getUserAgent(connectOptions) + " \n\t\t\thost:" + getHost() + "\n\t\t\trequest:"
                    + request);
        }
        return token;
    }

    /**
     * Subscribes one topic at QoS 0 and appends it to subTopics. It does nothing without a client
     * and rejects an empty topic. A failure triggers a disconnect that schedules a reconnect.
     */
    public void subscribe(final String topic) {
        if (mqttClient != null) {
            if (TextUtils.isEmpty(topic)) {
                logger.error("订阅失败--->topic 不能为空");
                return;
            }
            try {
                mqttClient.subscribe(new String[]{topic}, new int[1]);
                logger.log("subscribe-success--->topic=" + topic);
                addSubTopic(topic);
            } catch (Exception e) {
                e.printStackTrace();
                logger.error("subscribe-fail--->topic=" + topic);
                disconnectInternal(true);
            }
        }
    }
}
