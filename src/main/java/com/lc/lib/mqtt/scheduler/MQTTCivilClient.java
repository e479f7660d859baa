/*
 * Sends a request over MQTT and blocks the calling thread until the matching response arrives or a
 * timeout expires. requestWithTimeOut reads the host and qos from the request params and registers
 * a per-seq callback with the host's MQTTWaitQueue. It then publishes the JSON built by
 * buildRequestJson and waits on lock until the callback sets response and received. handleResponse
 * then either throws errorCode 11 for a timeout or failed send, or attaches timing, logs and runs
 * the code filter. The static isConnect methods check the client's connection and response-topic
 * subscription, and start a reconnect when either is missing.
 */
package com.lc.lib.mqtt.scheduler;

import android.os.SystemClock;
import android.text.TextUtils;

import com.lc.btl.lf.helper.JsonHelper;
import com.lc.lib.mqtt.bean.MQTTRequest;
import com.lc.lib.mqtt.bean.MQTTResponse;
import com.lc.lib.mqtt.client.IMqttClient;
import com.lc.lib.mqtt.constants.Constants;
import com.lc.lib.mqtt.log.MqttApiCost;
import com.lc.lib.mqtt.log.MqttNetworkLog;
import com.lc.lib.mqtt.manager.MqttManager;
import com.lc.stl.exception.BusinessException;
import com.lc.stl.http.ICodeFilter;
import com.lc.stl.http.IRequest;
import com.lc.stl.http.IResponse;

import java.util.Map;

import org.eclipse.paho.client.mqttv3.IMqttToken;

public class MQTTCivilClient {

    /**
     * Host resolved by the latest requestWithTimeOut call on this instance.
     */
    public String host = "";

    /**
     * Uses the account host and turns any exception, including one from resolving that host, into
     * false.
     */
    public static boolean isConnect() {
        try {
            return isConnect(MqttManager.getAccountHost());
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Returns true only when a client exists, is connected and has subscribed to the response
     * topic. Each other path returns false after starting a create, connect or reconnect, so a
     * caller that polls this method can get true on a later call.
     */
    public static boolean isConnect(String host) {
        IMqttClient client;
        boolean isConnect;
        try {
            client = MqttManager.getMqttClient(host);
            if (client == null) {
                if (!TextUtils.isEmpty(host)) {
                    // mqttClient可能为createConnect未初始化. 尝试重新创建连接
                    MqttManager.createConnect(host);
                }
                // A client was created for a non-empty host but is not ready yet, so this call
                // still reports not connected.
                return false;
            }
            isConnect = client.isConnect();
        } catch (Exception e) {
            return false;
        }
        try {
            if (!isConnect) {
                // doConnect only starts the connection here, and this call still reports false.
                client.doConnect();
                return false;
            }
            // getSubTopics is a String, so this is a substring test on the subscribed-topic text
            // rather than an exact topic match.
            if (!TextUtils.isEmpty(client.getSubTopics()) && client.getSubTopics().contains(Constants.Topic.IOT_RESPONSE)) {
                return true;
            }
        } catch (Exception e) {
            // If doConnect threw, isConnect is false here. If the topic check threw, the client is
            // connected and this returns true.
            return isConnect;
        }
        // 已连接但未订阅响应主题, 断开后重新连接
        try {
            // Reached only when the client is connected but not subscribed to IOT_RESPONSE.
            // Disconnecting and connecting again gives the client a new chance to subscribe to it.
            client.disConnect();
            client.doConnect();
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Strips the local transport settings from the params before serialising the whole request.
     * requestWithTimeOut has already read mqttHost and qos by the time this runs.
     */
    public final String buildRequestJson(MQTTRequest request) {
        // 丢弃外层参数
        Map<String, Object> params = request.getParams();
        if (params != null) {
            params.remove("timeout");
            params.remove("host");
            params.remove("qos");
            params.remove("mqttHost");
            params.remove("keepAlive");
        }
        return JsonHelper.toJSONString(request);
    }

    public final int getQos(Map<String, Object> paramsMap) {
        // qos每个接口可以不一样
        int qos = 1;
        if (paramsMap != null) {
            Object qosParam = paramsMap.get("qos");
            if (qosParam != null) {
                try {
                    // A value of "2" or Integer 2 gives 2, while "abc" fails to parse and falls
                    // back to 1.
                    qos = Integer.parseInt(qosParam.toString());
                } catch (Exception e) {
                    qos = 1;
                }
            }
        }
        return qos;
    }

    /**
     * Guards response and received, which the waiting thread and the response callback share. The
     * callback writes both fields and then notifies under this lock.
     */
    public final Object lock = new Object();
    public MQTTResponse response = null;

    public final void handleResponse(ICodeFilter codeFilter, int requestType,
                                IRequest requestBean, final MQTTResponse response, String host,
                                long startTimestamp, long apiCallTimeBase) throws BusinessException {
        // A null response only gets a log entry with no cost attached.
        if (response != null) {
            // MQTT消耗时间核算
            final MqttApiCost cost = new MqttApiCost(SystemClock.elapsedRealtime() - apiCallTimeBase);
            // apiCode 11 is set locally on timeout or an exception. It becomes a BusinessException
            // carrying the cost and is thrown before anything is logged.
            if (response.apiCode == 11) {
                BusinessException exception = new BusinessException();
                exception.requestType = requestType;
                exception.errorCode = 11;
                exception.extParam = cost;
                throw exception;
            }
            response.setApiCost(cost);
            // parseCode runs before logging and filtering, so both see the parsed codes.
            response.parseCode();

            MqttNetworkLog.logRequest(requestBean, response, host, startTimestamp, System.currentTimeMillis(), 0);
            if (codeFilter != null) {
                // The filter can throw BusinessException to reject the response.
                codeFilter.doFilter(response);
            }
        } else {
            // 失败的情况不打印耗时
            MqttNetworkLog.logRequest(requestBean, null, host, startTimestamp, System.currentTimeMillis(), 0);
        }
    }

    public boolean received = false;

    public IResponse requestWithTimeOut(IRequest requestBean,
                                                  ICodeFilter codeFilter,
                                                  final int timeoutMs)
            throws BusinessException {
        // The wall-clock start time is only passed to the network log. apiCallTimeBase drives the
        // timeout and the cost figure.
        final long startTimestamp = System.currentTimeMillis();
        final long apiCallTimeBase = SystemClock.elapsedRealtime();

        Map<String, Object> paramsMap = requestBean.getParams();
        host = MqttManager.getHost((String) paramsMap.get("mqttHost"));

        int qos = getQos(paramsMap);
        MQTTResponse response = null;
        final MQTTRequest request = new MQTTRequest(paramsMap);
        request.setApi(requestBean.getApi().getApiName());
        try {
            // 请求
            synchronized (lock) {
                received = false;
                try {
                    // The listener is registered before publishing, so a response that arrives
                    // before sendRequest returns is not lost.
                    MQTTWaitQueue.getInstance(host).addResponseListener(request.seq, resp -> {
                        MQTTCivilClient.this.response = resp;
                        MQTTCivilClient.this.received = true;
                        // The callback can only take lock once the waiter is inside wait() or has
                        // left the block. Because received is set first, a notify can never be
                        // missed.
                        synchronized (lock) {
                            lock.notify();
                        }
                    });
                    IMqttToken token = MqttManager.getMqttClient(host).sendRequest(buildRequestJson(request), qos);
                    // Waiting for publish completion uses up the same budget, because the loop
                    // below measures elapsed time from apiCallTimeBase.
                    token.waitForCompletion(timeoutMs);
                } catch (Exception e) {
                    // Either way the caller ends up with errorCode 11, directly from this
                    // exception or through the timeout path and handleResponse.
                    MQTTWaitQueue.getInstance(host).removeResponseListener(request.seq);
                    BusinessException exception = new BusinessException(e);
                    exception.errorCode = 11;
                    throw exception;
                }

                long timeoutMsToGo;
                // Example: timeoutMs 5000 with a 1200 ms publish leaves 3800 ms to wait. If the
                // thread wakes early without a response, the loop recomputes the remaining time
                // and waits again.
                while (true) {
                    if (received) {
                        response = this.response;
                        response.setRequest(requestBean);
                        break;
                    }
                    long elapsed = SystemClock.elapsedRealtime() - apiCallTimeBase;
                    timeoutMsToGo = timeoutMs - elapsed;
                    if (timeoutMsToGo > 0) {
                        lock.wait(timeoutMsToGo);
                    }
                    if (received) {
                        response = this.response;
                        response.setRequest(requestBean);
                        break;
                    }
                    timeoutMsToGo = timeoutMs - (SystemClock.elapsedRealtime() - apiCallTimeBase);
                    // A remaining time of exactly 0 loops once more without waiting, and the next
                    // computation goes negative.
                    if (timeoutMsToGo < 0) {
                        response = new MQTTResponse(requestBean);
                        response.apiCode = 11;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while waiting, such as an interrupt, is reported as a timeout
            // response.
            response = new MQTTResponse(requestBean);
            response.apiCode = 11;
        }
        // The listener is removed on every path, so dispatchResponse silently drops a late reply
        // for this seq.
        MQTTWaitQueue.getInstance(host).removeResponseListener(request.seq);
        // A response with apiCode 11 makes this call throw, so the return below runs only for a
        // received response that the filter accepts.
        handleResponse(codeFilter, requestBean.requestType(), requestBean, response, host, startTimestamp, apiCallTimeBase);

        return response;
    }
}
