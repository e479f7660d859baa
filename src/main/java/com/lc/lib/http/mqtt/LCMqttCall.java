/*
 * Sends an API request over MQTT through MQTTCivilClient and reports itself as the MQTT channel
 * with priority 10. callEnable runs a chain of checks: the API protocol must be Saas or Iot, its
 * supported channels must include MQTT, and the client must be connected for the request's
 * "mqttHost" parameter. After that come rules based on the API name. doExecute builds an optional
 * code filter, marks the request as type 2, picks a timeout from the request parameters and runs
 * the call. A BusinessException is rethrown as a copy that is also tagged type 2.
 */
package com.lc.lib.http.mqtt;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.lc.btl.lf.helper.TaskHelper;
import com.lc.lib.http.constant.HttpConfig;
import com.lc.lib.http.util.ProtocolHelper;
import com.lc.lib.iot.IOTIdentifyManager;
import com.lc.lib.mqtt.scheduler.MQTTCivilClient;
import com.lc.stl.exception.BusinessException;
import com.lc.stl.http.ApiCall;
import com.lc.stl.http.IApi;
import com.lc.stl.http.ICodeFilter;
import com.lc.stl.http.IRequest;
import com.lc.stl.http.IResponse;
import com.lc.stl.http.ParamType;
import com.lc.stl.http.RequestChannel;
import com.lc.stl.http.RequestProtocol;
import com.lc.stl.thread.ThreadLocalHelper;

import java.util.Map;
import java.util.Objects;

@Keep
public class LCMqttCall extends ApiCall {
    private ICodeFilter codeFilter;

    public LCMqttCall(IRequest req) {
        super(req);
        setReady();
    }

    private boolean checkChannelSupported(IApi api) {
        return ProtocolHelper.contains(api.getSupportChannels(), RequestChannel.MQTT);
    }

    /**
     * The host defaults to "" when there are no params or no "mqttHost" entry; any other value is
     * used through toString.
     */
    private boolean checkConnected(IRequest request) {
        Map<String, Object> map = request.getParams();
        String mqttHost = "";
        if (map != null) {
            Object obj = map.get("mqttHost");
            if (obj != null) {
                try {
                    mqttHost = obj.toString();
                } catch (Exception ignored) {
                }
            }
        }
        return MQTTCivilClient.isConnect(mqttHost);
    }

    private boolean checkProtocolSupported(IApi api) {
        return api.getRequestProtocol() == RequestProtocol.Saas || api.getRequestProtocol() == RequestProtocol.Iot;
    }

    /**
     * The filter is set only when a filter class is configured and the API asks for filtering. It
     * is created with the class's no-arg constructor. If creation fails, the stack trace is
     * printed and the field keeps its previous value, which may be null.
     */
    private ICodeFilter createCodeFilter() {
        if (HttpConfig.getCodeFilterClz() != null) {
            if (getRequest().getApi().needCodeFilter()) {
                try {
                    codeFilter = (ICodeFilter) HttpConfig.getCodeFilterClz().newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return codeFilter;
    }

    /**
     * params must be non-null, and "service" must parse as an int, because neither is guarded. An
     * IoT write service (one the identify manager does not treat as a platform function) gets a
     * fixed 45000 ms. Anything else gets at least 10000 ms. A numeric "timeout" param can only
     * raise the result. For example, a request timeout of 5000 becomes 10000; a param of "30000"
     * then gives 30000, while "3000" leaves 10000.
     */
    private int getTimeout(IRequest request) {
        int timeout = request.timeout();
        Map params = request.getParams();
        String productId = "";
        String deviceId = "";
        if (params.containsKey("productId")) {
            // Both values are cast to String, so non-String values throw ClassCastException.
            productId = (String) params.get("productId");
            deviceId = (String) params.get("deviceId");
        }
        boolean isWriteService = false;
        if (params.containsKey("service")) {
            isWriteService = !IOTIdentifyManager.getInstance().isPlatformFun(productId, deviceId, Integer.parseInt("" + params.get("service")));
        }
        if (isWriteService && request.getApi().getParamType() == ParamType.iot) {
            timeout = 45000;
        } else {
            timeout = Math.max(timeout, 10000);
        }

        if (params.containsKey("timeout")) {
            try {
                long paramTimeout = Long.parseLong(Objects.requireNonNull(params.get("timeout")).toString());
                // A parse failure is printed and the computed timeout is kept.
                return (int) Math.max(paramTimeout, timeout);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return timeout;
    }

    @Override
    public boolean callEnable() {
        if (!checkProtocolSupported(getRequest().getApi())) return false;
        if (!checkChannelSupported(getRequest().getApi())) return false;
        if (!checkConnected(getRequest())) return false;


        String apiName = getRequest().getApi().getApiName();

        // Names are matched by substring. An API whose name contains none of these six fragments
        // is enabled once the earlier checks pass.
        if (!apiName.contains("SetService")
                && !apiName.contains("SetProperties")
                && !apiName.contains("GetProperties")
                && !apiName.contains("SetIotService")
                && !apiName.contains("SetIotProperties")
                && !apiName.contains("GetIotProperties")) {
            return true;
        } else {
            // Property and service APIs are enabled when a non-empty productId is present.
            // Otherwise they depend on a numeric "service" above 0 and the config flag.
            if (!TextUtils.isEmpty((String) getRequest().getParams().get("productId")))
                return true;
            try {
                // A non-String or non-numeric service value lands in the catch and the method
                // returns false.
                String service = (String) getRequest().getParams().get("service");
                if (service != null && Integer.parseInt(service) > 0) return HttpConfig.paasSetServiceMqttEnable();
            } catch (Exception ignored) {
            }
        }
        return false;


    }

    @Override
    public void doCancel() {
        // Cancels by the task group and name recorded for the current thread, so it must run on
        // the thread that owns the task.
        ThreadLocalHelper.TaskInfo info = ThreadLocalHelper.getTaskInfo();
        TaskHelper.cancelTask(info.groupName, info.taskName);
    }

    @Override
    public IResponse doExecute() throws BusinessException {
        codeFilter = createCodeFilter();
        // The request is marked type 2 before sending, matching the requestType stamped on any
        // rethrown exception.
        getRequest().setRequestType(2);
        try {
            return new MQTTCivilClient()
                    .requestWithTimeOut(getRequest(), codeFilter, getTimeout(getRequest()));
        } catch (BusinessException e) {
            // The copy carries the code, description, reminder and extParam, but not the original
            // as its cause.
            BusinessException e2 = new BusinessException(e.errorCode, e.errorDescription, e.errorReminder);
            e2.requestType = 2;
            e2.extParam = e.extParam;
            throw e2;
        }
    }

    @Override
    public int priority() {
        return 10;
    }

    @Override
    public int requestChannel() {
        return RequestChannel.MQTT;
    }

}
