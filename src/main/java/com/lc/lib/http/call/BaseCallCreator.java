/*
 * Base for creators that turn an IRequest into an OkHttp Call. It holds the request and code
 * filter, shares one OkHttpClient across all instances, and derives a timeout for subclasses to
 * put into the headers built by buildHeaders.
 */
package com.lc.lib.http.call;

import com.lc.btl.lf.BtlLog;
import com.lc.lib.iot.IOTIdentifyManager;
import com.lc.stl.http.ICodeFilter;
import com.lc.stl.http.IRequest;
import com.lc.stl.http.ParamType;

import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

public abstract class BaseCallCreator implements ICallCreator {
    private final IRequest request;
    protected int timeout = 0;
    protected ICodeFilter codeFilter;
    /**
     * One client shared by every creator. It is volatile so the double-checked creation in
     * getClient publishes it safely across threads.
     */
    public static volatile OkHttpClient client;

    public BaseCallCreator(IRequest request, ICodeFilter codeFilter) {
        this.request = request;
        this.codeFilter = codeFilter;
    }

    /**
     * A device service under the iot parameter type gets 45000 ms; everything else gets 10000 ms.
     * A "timeout" parameter can only raise this: "60000" gives 60000, "5000" keeps 10000, and
     * unparsable text keeps the base value.
     */
    private void createTimeOut(IRequest request) {
        Map<String, Object> params = request.getParams();
        String productId = "";
        String deviceId = "";
        boolean isPlatformFun = true;
        if (params.containsKey("productId")) {
            productId = (String) params.get("productId");
            deviceId = (String) params.get("deviceId");
        }
        if (params.containsKey("service")) {
            // The "service" value must parse as an int, or NumberFormatException escapes. Without
            // "productId", the lookup uses empty product and device ids.
            isPlatformFun = IOTIdentifyManager.getInstance().isPlatformFun(productId, deviceId, Integer.parseInt("" + params.get("service")));
        }
        if (!isPlatformFun && request.getApi().getParamType() == ParamType.iot) {
            // 设备类型
            timeout = 45000;
        } else {
            timeout = 10000;
        }
        if (params.containsKey("timeout")) {
            try {
                long paramTimeout = Long.parseLong(Objects.requireNonNull(params.get("timeout")).toString());
                if (paramTimeout > timeout) {
                    timeout = (int) paramTimeout;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When no client was set beforehand, an error is logged and a default OkHttpClient is created
     * once under the class lock.
     */
    public static OkHttpClient getClient() {
        if (client == null) {
            BtlLog.network.e("please init client");
            synchronized (BaseCallCreator.class) {
                if (client == null)
                    client = new OkHttpClient();
            }
        }
        return client;
    }

    @Override
    public final Call createCall(IRequest request) {
        // The single-argument form always passes a null date.
        return createCall(request, null);
    }

    public IRequest getRequest() {
        return request;
    }

    @NotNull
    public String getTimeOut(@NotNull IRequest request) {
        if (timeout == 0) {
            createTimeOut(request);
        }
        return String.valueOf(Math.max(timeout, request.timeout()));
    }

    public abstract Map<String, String> buildHeaders(IRequest request, String contentMD5, String timeOut, String signature);

}
