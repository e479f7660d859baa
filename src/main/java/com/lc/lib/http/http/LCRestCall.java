/*
 * Runs a request over HTTP through the shared clients. Each execution builds a protocol-specific
 * request from the framework request and chooses either the keep-alive long-link client or the
 * ordinary client. A missing response or body becomes a BusinessException. The scheduler ranks it
 * on the HTTP channel with priority 1, and callEnable always returns true.
 */
package com.lc.lib.http.http;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.lc.btl.lf.helper.TaskHelper;
import com.lc.lib.http.civil.LCCivilRequest;
import com.lc.lib.http.client.ClientManager;
import com.lc.lib.http.constant.HttpConfig;
import com.lc.lib.http.dms.LCDmsRequest;
import com.lc.lib.http.report.RestApiCost;
import com.lc.stl.exception.BusinessException;
import com.lc.stl.http.ApiCall;
import com.lc.stl.http.ICodeFilter;
import com.lc.stl.http.IRequest;
import com.lc.stl.http.IResponse;
import com.lc.stl.http.RequestChannel;
import com.lc.stl.http.RequestProtocol;
import com.lc.stl.thread.ThreadLocalHelper;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

@Keep
public class LCRestCall extends ApiCall {
    private static final Set<String> filterService = new HashSet<>();
    private static boolean paasSetServiceMqttEnable = false;
    private ICodeFilter codeFilter;
    private int requestType = -1;

    /**
     * A null collection leaves the current set untouched; otherwise its contents replace the set,
     * which all instances share.
     */
    public static void setFilterService(Collection<String> services) {
        if (services == null) {
            return;
        }
        filterService.clear();
        filterService.addAll(services);
    }

    public LCRestCall(IRequest request) {
        super(request);
        // createCodeFilter assigns the field itself and returns it, so the filter is in place
        // before setReady.
        codeFilter = createCodeFilter();
        this.setReady();
    }

    private ICodeFilter createCodeFilter() {
        // A filter is created only when a filter class is configured and the API asks for one;
        // otherwise, or if instantiation fails, the field stays null and null is passed to the
        // clients.
        if (HttpConfig.getCodeFilterClz() != null && getRequest().getApi().needCodeFilter()) {
            try {
                codeFilter = (ICodeFilter) HttpConfig.getCodeFilterClz().newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return codeFilter;
    }

    private String getPidParams() {
        if (getRequest() != null && getRequest().getParams() != null) {
            return (String) getRequest().getParams().get("productId");
        }
        return null;
    }

    @Override
    public IResponse doExecute() throws BusinessException {
        long startTime = System.currentTimeMillis();
        // A new protocol-specific request is built on every execution.
        ILCRequest request = getRestRequest();
        IResponse response;
        boolean isLonglink = request.needKeepAlive();
        // The long link is used only with keep-alive and a host, no productId parameter and no
        // MQTT host; every other request goes through the ordinary client.
        if (isLonglink && TextUtils.isEmpty(getPidParams()) && TextUtils.isEmpty(request.getMQTTHost())) {

            getRequest().setRequestType(0);
            //支持长链接
            ICivilClient client = ClientManager.getClient(true);
            client.setHost(request.getLongLinkHost());
            String requestId = client.getRequestId();
            response = client.requestWithTimeOut(request, codeFilter, requestId, request.timeout());
        } else {
            getRequest().setRequestType(-1);
            response = ClientManager.getClient(false).requestWithTimeOut(request, codeFilter, request.timeout());
        }
        // Copies the chosen type, 0 or -1, onto the freshly built request.
        request.setRequestType(getRequest().requestType());
        if (response == null || response.getBody() == null) {
            BusinessException e = new BusinessException(9);
            e.requestType = getRequest().requestType();
            // The cost records zero and the elapsed time: a call started at 1000 ms that fails at
            // 1250 ms records 250.
            e.extParam = new RestApiCost(0L, System.currentTimeMillis() - startTime);
            throw e;
        }
        return response;
    }

    public ILCRequest getRestRequest() {
        int protocol = getRequest().getApi().getRequestProtocol();
        switch (protocol) {
            case RequestProtocol.Iot:
            case RequestProtocol.Saas:
                return LCRequest.instance(getRequest());
            case RequestProtocol.Dms:
                return LCDmsRequest.instance(getRequest());
            case RequestProtocol.Civil:
                return LCCivilRequest.instance(getRequest());
            default:
                // Unknown protocols are handled like Iot and Saas.
                return LCRequest.instance(getRequest());
        }
    }

    @Override
    public void doCancel() {
        // Reads the task info of the thread that calls doCancel, so the cancellation targets that
        // thread's current task.
        ThreadLocalHelper.TaskInfo taskInfo = ThreadLocalHelper.getTaskInfo();
        TaskHelper.cancelTask(taskInfo.groupName, taskInfo.taskName);
    }

    @Override
    public boolean callEnable() {
        return true;
    }

    @Override
    public int priority() {
        return 1;
    }

    @Override
    public int requestChannel() {
        return RequestChannel.HTTP;
    }
}
