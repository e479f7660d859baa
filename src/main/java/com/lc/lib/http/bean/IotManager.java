/*
 * Sends IoT device service calls and property reads and writes, either as background tasks or on
 * the calling thread. Each method gets an API from IOTApisManager.getApi, passing enableCodeFilter
 * and a flag that chooses the by-reference variant. It then turns the param bean into a request
 * param with ParamsTransformer.doTransform. That param is submitted through TaskHelper.apiCall
 * under groupName, or run directly with HttpHelper.execute. Successful results are converted
 * through a JSON round trip into the caller's type and rewrapped as an LfResult that keeps code,
 * message, description and API cost. Some property writes then dispatch a device/propertyChanged
 * action carrying the values that were sent.
 */
package com.lc.lib.http.bean;

import androidx.annotation.NonNull;

import com.lc.base.helper.ActivityHelper;
import com.lc.base.thread.ApiCallback;
import com.lc.btl.lf.helper.HttpHelper;
import com.lc.btl.lf.helper.JsonHelper;
import com.lc.btl.lf.helper.TaskHelper;
import com.lc.btl.lf.http.LfResult;
import com.lc.lib.dispatch.ProtocolConfigManager;
import com.lc.lib.dispatch.util.ActionHelper;
import com.lc.lib.http.constant.IOTApisManager;
import com.lc.lib.http.http.IotApiCallBack;
import com.lc.lib.http.util.ParamsTransformer;
import com.lc.stl.exception.BusinessException;
import com.lc.stl.http.IApi;
import com.lc.stl.http.IApiCost;
import com.lc.stl.http.IRequest;
import com.lc.stl.http.IRequestBuilder;
import com.lc.stl.http.IResult;
import com.lc.stl.thread.ThreadLocalHelper;
import com.lc.stl.thread.task.AsyncTaskInstance;
import com.lc.stl.util.BeanUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IotManager {
    /**
     * Group name passed to every TaskHelper.apiCall and recorded in thread-local task info by the
     * sync methods; cancelAll cancels by this name, so managers built with the same name share one
     * group.
     */
    public String groupName = "IotManager";
    /**
     * First argument to every IOTApisManager.getApi call; stays true unless one of the
     * boolean-taking constructors sets it.
     */
    private boolean enableCodeFilter = true;

    /**
     * Builds an action whose host is the configured protocol scheme followed by
     * "device/propertyChanged". It carries pid, did and cid plus a JSON object of the form
     * {"properties": ...} holding the values that were written. The action is run against
     * ActivityHelper.last(). It is called only from the success callbacks of the set methods.
     */
    private void noticePropertiesChanged(final IIotSetPropParam param) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("properties", param.getProperties());
        // cid goes through toString only when a channel id exists; a missing channel is passed as
        // null instead of throwing NullPointerException.
        new ActionHelper.ActionBuilder()
                .host(ProtocolConfigManager.getInstance()
                        .getProtocolScheme().getScheme() + "device/propertyChanged")
                .with("pid", param.getProductId())
                .with("did", param.getDeviceId())
                .with("cid", param.getChannelId() == null ? null : param.getChannelId().toString())
                .with("content", JsonHelper.toJSONString(dataMap))
                .doAction(ActivityHelper.last());
    }

    /**
     * Keeps the defaults: groupName "IotManager" and code filtering on.
     */
    public IotManager() {
    }

    /**
     * Uses the same groupName every async method here passes to TaskHelper.apiCall, so tasks
     * started before a later change of groupName are not matched.
     */
    public void cancelAll() {
        TaskHelper.cancelGroup(groupName);
    }

    /**
     * Non-reference service call (getApi gets false). The task tag comes from the original param,
     * and param.timeout is cast to int before being handed to apiCall. Returns the task handle so
     * the caller can track the request.
     */
    public <T> AsyncTaskInstance doService(IOTServiceParam param, final ApiCallback<T> callback) {
        IApi api = IOTApisManager.getApi(enableCodeFilter, false, param);
        IIotServiceParam paramTransform = ParamsTransformer.doTransform(param);

        return TaskHelper.apiCall(groupName,
                param.getTag(),
                api, paramTransform, (int) param.timeout, new IotApiCallBack() {
                    @Override
                    public boolean onFailure(IResult result) {
                        return callback.onFailure(result);
                    }

                    @Override
                    public void onSuccess(IResult result) throws IOException {
                        // Runs the base IotApiCallBack handling before the result is converted and
                        // forwarded.
                        super.onSuccess(result);
                        // The target type is read from the callback object's class through
                        // BeanUtil.getSuperClassParam, not from the method's T, which is erased at
                        // runtime.
                        Type type = BeanUtil.getSuperClassParam(callback.getClass());
                        // Serialises whatever result.data() holds (for example a parsed map) to
                        // JSON and parses it back as that type; null data is passed straight to
                        // fromJson.
                        final Object data = JsonHelper.fromJson(JsonHelper.toJSONString(result.data()), type);
                        // instance takes only code, msg, desc and data, so the API cost has to be
                        // copied over separately.
                        LfResult lfResult = LfResult.instance(result.code(), result.msg(), result.desc(), data);
                        lfResult.setApiCost(result.apiCost());
                        callback.onSuccess(lfResult);
                    }
                });

    }

    /**
     * Same flow as doService, but getApi gets true to pick the by-reference API, and the tag is
     * read from the transformed param instead of the original.
     */
    public <T> AsyncTaskInstance doServiceByRef(IOTServiceParam param, final ApiCallback<T> callback) {
        IApi api = IOTApisManager.getApi(enableCodeFilter, true, param);
        IIotRequestParam paramTransform = ParamsTransformer.doTransform(param);
        return TaskHelper.apiCall(groupName,
                paramTransform.getTag(),
                api, paramTransform, (int) param.timeout, new IotApiCallBack() {
                    @Override
                    public boolean onFailure(IResult result) {
                        return callback.onFailure(result);
                    }

                    @Override
                    public void onSuccess(IResult result) throws IOException {
                        super.onSuccess(result);
                        Type type = BeanUtil.getSuperClassParam(callback.getClass());
                        // Same JSON round trip into the callback's declared type as in doService.
                        final Object data = JsonHelper.fromJson(JsonHelper.toJSONString(result.data()), type);
                        LfResult lfResult = LfResult.instance(result.code(), result.msg(), result.desc(), data);
                        lfResult.setApiCost(result.apiCost());
                        callback.onSuccess(lfResult);
                    }
                });

    }

    /**
     * Executes on the calling thread and returns the result directly. On success the data is
     * converted to returnType and the result is rebuilt as an LfResult. On failure the raw result
     * from HttpHelper.execute is returned unchanged.
     */
    public <T> IResult<T> doServiceSync(IOTServiceParam param, Type returnType) throws BusinessException {
        IApi api = IOTApisManager.getApi(enableCodeFilter, false, param);
        IIotRequestParam paramTransform = ParamsTransformer.doTransform(param);
        Object data = null;
        IRequestBuilder requestBuilder = api.getRequestBuilder();
        // When the transform yields null, the builder keeps whatever params it already had, and
        // the task tag falls back to the method name.
        if (paramTransform != null) {
            requestBuilder.setParams(paramTransform);
        }
        IRequest request = requestBuilder.build().setTimeout((int) param.timeout);
        // Records group and tag for the current thread before executing. The + "" turns the tag
        // into text, so a null tag is stored as the string "null".
        ThreadLocalHelper.setTaskInfo(groupName, paramTransform != null ? paramTransform.getTag() + "" : "doServiceSync");
        IResult<T> result = HttpHelper.execute(request);
        if (result.success()) {
            // EmptyObject payloads are not converted, and data stays null, so callers see data()
            // == null rather than an empty instance.
            if (!(result.data() instanceof EmptyObject))
                data = JsonHelper.fromJson(JsonHelper.toJSONString(result.data()), returnType);
            // requestType and apiCost are read before result is reassigned; the new LfResult would
            // otherwise lose them.
            int type = result.requestType();
            IApiCost apiCost = result.apiCost();
            // The cast to T is unchecked; because of erasure, a mismatch with returnType only
            // surfaces where the caller uses the value.
            result = LfResult.instance(result.code(), result.msg(), result.desc(), (T) data);
            ((LfResult<T>) result).setRequestType(type);
            ((LfResult<T>) result).setApiCost(apiCost);

        }
        return result;
    }

    /**
     * At least one property name is required: properties[0] builds the tag, so an empty list throws
     * ArrayIndexOutOfBoundsException. No timeout is passed here.
     */
    public <T> AsyncTaskInstance getProperties(String pid, String deviceId,
                                               String channelId,
                                               final ApiCallback<T> callback, @NonNull String... properties) {
        // The builder takes deviceId before pid; every name in properties is added in order.
        IOTPropGetParam.Builder builder = new IOTPropGetParam.Builder(deviceId, pid)
                .channelId(channelId);
        for (String s : properties) {
            builder.addProperty(s);
        }
        IOTPropGetParam param = builder.builder();
        IApi api = IOTApisManager.getApi(enableCodeFilter, false, param);
        IIotGetPropParam paramTransform = ParamsTransformer.doTransform(param);
        // Uses the apiCall overload without a timeout. The tag is "getProperties-" plus the first
        // name: names ("power", "mode") give "getProperties-power", so calls sharing a first name
        // share a tag.
        return TaskHelper.apiCall(groupName,
                "getProperties" + "-" + properties[0],
                api, paramTransform, new IotApiCallBack() {
                    @Override
                    public boolean onFailure(IResult result) {
                        return callback.onFailure(result);
                    }

                    @Override
                    public void onSuccess(IResult result) throws IOException {
                        super.onSuccess(result);
                        Type type = BeanUtil.getSuperClassParam(callback.getClass());
                        // Converts the whole data payload, not a single property, into the
                        // callback's type.
                        final Object data = JsonHelper.fromJson(JsonHelper.toJSONString(result.data()), type);
                        LfResult lfResult = LfResult.instance(result.code(), result.msg(), result.desc(), data);
                        lfResult.setApiCost(result.apiCost());
                        callback.onSuccess(lfResult);
                    }
                });
    }

    /**
     * By-reference version of getProperties, with the same rule that properties must not be empty; the task
     * handle is not returned.
     */
    public <T> void getPropertiesByRefs(String pid, String deviceId,
                                        String channelId,
                                        final ApiCallback<T> callback, @NonNull String... properties) {
        IOTPropGetParam.Builder builder = new IOTPropGetParam.Builder(deviceId, pid)
                .channelId(channelId);
        for (String s : properties) {
            builder.addProperty(s);
        }
        IOTPropGetParam param = builder.builder();
        // By-reference API chosen by passing true; the rest matches getProperties.
        IApi api = IOTApisManager.getApi(enableCodeFilter, true, param);
        IIotGetPropParam paramTransform = ParamsTransformer.doTransform(param);
        // Tag prefix here is "getPropertiesByRefs-" followed by the first property name.
        TaskHelper.apiCall(groupName,
                "getPropertiesByRefs" + "-" + properties[0],
                api, paramTransform, new IotApiCallBack() {
                    @Override
                    public boolean onFailure(IResult result) {
                        return callback.onFailure(result);
                    }

                    @Override
                    public void onSuccess(IResult result) throws IOException {
                        super.onSuccess(result);
                        Type type = BeanUtil.getSuperClassParam(callback.getClass());
                        final Object data = JsonHelper.fromJson(JsonHelper.toJSONString(result.data()), type);
                        LfResult lfResult = LfResult.instance(result.code(), result.msg(), result.desc(), data);
                        lfResult.setApiCost(result.apiCost());
                        callback.onSuccess(lfResult);
                    }
                });
    }

    /**
     * Synchronous read with the same flow as doServiceSync. An EmptyObject payload yields an
     * explicit null; otherwise the data is converted to dataType.
     */
    public <T> IResult<T> getPropertiesSync(IOTPropGetParam param, Type dataType) throws BusinessException {
        IApi api = IOTApisManager.getApi(enableCodeFilter, false, param);
        IIotRequestParam paramTransform = ParamsTransformer.doTransform(param);
        Object resp;
        IRequestBuilder requestBuilder = api.getRequestBuilder();
        if (paramTransform != null) {
            requestBuilder.setParams(paramTransform);
        }
        IRequest request = requestBuilder.build().setTimeout((int) param.timeout);
        // Falls back to "getPropertiesSync" when there is no transformed param to supply a tag.
        ThreadLocalHelper.setTaskInfo(groupName, paramTransform != null ? paramTransform.getTag() + "" : "getPropertiesSync");
        IResult<T> result = HttpHelper.execute(request);
        if (result.success()) {
            if (!(result.data() instanceof EmptyObject))
                resp = JsonHelper.fromJson(JsonHelper.toJSONString(result.data()), dataType);
            else
                resp = null;

            int type = result.requestType();
            IApiCost apiCost = result.apiCost();
            result = LfResult.instance(result.code(), result.msg(), result.desc(), (T) resp);
            ((LfResult<T>) result).setRequestType(type);
            ((LfResult<T>) result).setApiCost(apiCost);
        }
        return result;
    }

    /**
     * Returns only the value of the first property in param's list, taken from response data that
     * is expected to be a map keyed by property name.
     */
    public <T> AsyncTaskInstance getProperty(IOTPropGetParam param, @NonNull final ApiCallback<T> callback) {
        // The same list object is read later in the success callback, so it must still hold at
        // least one name then; get(0) on an empty list throws IndexOutOfBoundsException.
        final List<String> properties = param.getProperties();
        IApi api = IOTApisManager.getApi(enableCodeFilter, false, param);
        IIotRequestParam paramTransform = ParamsTransformer.doTransform(param);
        return TaskHelper.apiCall(groupName, paramTransform.getTag(), api, paramTransform, (int) param.timeout, new IotApiCallBack() {
            @Override
            public boolean onFailure(IResult result) {
                return callback.onFailure(result);
            }

            @Override
            public void onSuccess(IResult result) throws IOException {
                super.onSuccess(result);
                Type type = BeanUtil.getSuperClassParam(callback.getClass());
                final String key = properties.get(0);
                // A non-Map payload throws ClassCastException here. A missing key yields null
                // data.
                Object data = ((Map<String, Object>) result.data()).get(key);
                // Only maps and lists are converted into the callback's type. Scalars such as a
                // number or string are passed on as returned, for example a value 5 arrives as the
                // parsed number itself.
                if (data instanceof Map || data instanceof List) {
                    data = JsonHelper.fromJson(JsonHelper.toJSONString(data), type);
                } else if (data == null) {
                    data = null;
                }
                LfResult lfResult = LfResult.instance(result.code(), result.msg(), result.desc(), data);
                lfResult.setApiCost(result.apiCost());
                callback.onSuccess(lfResult);
            }
        });
    }

    /**
     * Keeps groupName "IotManager" and sets only the code-filter flag.
     */
    public IotManager(boolean enableCodeFilter) {
        this.enableCodeFilter = enableCodeFilter;
    }

    /**
     * Keeps code filtering on and files tasks under the given group.
     */
    public IotManager(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Sets both the task group and the code-filter flag.
     */
    public IotManager(String groupName, boolean enableCodeFilter) {
        this.groupName = groupName;
        this.enableCodeFilter = enableCodeFilter;
    }

    /**
     * Write whose success path dispatches the property-changed action only when the transformed
     * param reports isSyncLocalCache. That dispatch happens before callback.onSuccess runs, and
     * response data is converted like doService.
     */
    public <T> AsyncTaskInstance setProperties(IOTPropSetParam param, final ApiCallback<T> callback) {
        IApi api = IOTApisManager.getApi(enableCodeFilter, false, param);
        final IIotSetPropParam paramTransform = ParamsTransformer.doTransform(param);
        return TaskHelper.apiCall(groupName,
                param.getTag(),
                api, paramTransform, (int) param.timeout, new IotApiCallBack() {
                    @Override
                    public void onSuccess(IResult result) throws IOException {
                        super.onSuccess(result);
                        // The broadcast carries the values from the request param, not values read
                        // back from the response.
                        if (paramTransform.isSyncLocalCache()) {
                            noticePropertiesChanged(paramTransform);
                        }
                        Type type = BeanUtil.getSuperClassParam(callback.getClass());
                        final Object data = JsonHelper.fromJson(JsonHelper.toJSONString(result.data()), type);
                        LfResult lfResult = LfResult.instance(result.code(), result.msg(), result.desc(), data);
                        lfResult.setApiCost(result.apiCost());
                        callback.onSuccess(lfResult);
                    }

                    @Override
                    public boolean onFailure(IResult result) {
                        return callback.onFailure(result);
                    }
                });
    }

    /**
     * By-reference write whose success path calls noticePropertiesChanged every time, with no
     * isSyncLocalCache check, unlike setProperties.
     */
    public <T> void setPropertiesByRefs(IOTPropSetParam param, final ApiCallback<T> callback) {
        IApi api = IOTApisManager.getApi(enableCodeFilter, true, param);
        final IIotSetPropParam paramTransform = ParamsTransformer.doTransform(param);
        // The tag is "setPropertiesByRefs-" plus the canonical class name of the properties object
        // plus param.hashCode(). A java.util.HashMap gives "setPropertiesByRefs-java.util.HashMap"
        // followed by the hash digits. getProperties() must be non-null here.
        TaskHelper.apiCall(groupName,
                "setPropertiesByRefs" + "-" + paramTransform.getProperties().getClass().getCanonicalName() + "" + param.hashCode(),
                api, paramTransform, (int) param.timeout, new IotApiCallBack() {
                    @Override
                    public void onSuccess(IResult result) throws IOException {
                        super.onSuccess(result);
                        noticePropertiesChanged(paramTransform);
                        Type type = BeanUtil.getSuperClassParam(callback.getClass());
                        final Object data = JsonHelper.fromJson(JsonHelper.toJSONString(result.data()), type);
                        LfResult lfResult = LfResult.instance(result.code(), result.msg(), result.desc(), data);
                        lfResult.setApiCost(result.apiCost());
                        callback.onSuccess(lfResult);
                    }

                    @Override
                    public boolean onFailure(IResult result) {
                        return callback.onFailure(result);
                    }
                });
    }

    /**
     * Synchronous write that converts data whenever it is non-null, with no EmptyObject check, and
     * otherwise returns null data; failure results are returned unchanged.
     */
    public <T> IResult<T> setPropertiesSync(IOTPropSetParam param, Type resultClass) throws BusinessException {
        IApi api = IOTApisManager.getApi(enableCodeFilter, false, param);
        IIotRequestParam paramTransform = ParamsTransformer.doTransform(param);
        Object resp;
        IRequestBuilder requestBuilder = api.getRequestBuilder();
        if (paramTransform != null) {
            requestBuilder.setParams(paramTransform);
        }
        IRequest request = requestBuilder.build().setTimeout((int) param.timeout);
        ThreadLocalHelper.setTaskInfo(groupName, paramTransform != null ? paramTransform.getTag() + "" : "getPropertiesSync");
        IResult<T> result = HttpHelper.execute(request);
        // On success requestType and apiCost are captured before the result is replaced, as in the
        // other sync methods.
        if (result.success()) {
            resp = result.data() != null ? JsonHelper.fromJson(JsonHelper.toJSONString(result.data()), resultClass)
                    : null;

            int type = result.requestType();
            IApiCost apiCost = result.apiCost();
            result = LfResult.instance(result.code(), result.msg(), result.desc(), (T) resp);
            ((LfResult<T>) result).setRequestType(type);
            ((LfResult<T>) result).setApiCost(apiCost);
        }
        return result;
    }


    /**
     * Write whose callback always receives null data; only code, msg, desc and API cost come
     * through, and the tag comes from the transformed param.
     */
    public <T> AsyncTaskInstance setProperty(IOTPropSetParam param, final ApiCallback<T> callback) {
        IApi api = IOTApisManager.getApi(enableCodeFilter, false, param);
        final IIotSetPropParam paramTransform = ParamsTransformer.doTransform(param);
        return TaskHelper.apiCall(groupName,
                paramTransform.getTag(),
                api, paramTransform, (int) param.timeout, new IotApiCallBack() {
                    @Override
                    public void onSuccess(IResult result) throws IOException {
                        super.onSuccess(result);
                        if (paramTransform.isSyncLocalCache()) {
                            noticePropertiesChanged(paramTransform);
                        }
                        // Response data is dropped here rather than converted.
                        LfResult lfResult = LfResult.instance(result.code(), result.msg(), result.desc(), null);
                        lfResult.setApiCost(result.apiCost());
                        callback.onSuccess(lfResult);
                    }

                    @Override
                    public boolean onFailure(IResult result) {
                        return callback.onFailure(result);
                    }
                });
    }

    /**
     * By-reference single write. The tag is built like setPropertiesByRefs but with the
     * "setPropertyByRef-" prefix, and the broadcast is gated by isSyncLocalCache. No task handle
     * is returned.
     */
    public <T> void setPropertyByRef(IOTPropSetParam param, final ApiCallback<T> callback) {
        IApi api = IOTApisManager.getApi(enableCodeFilter, true, param);
        final IIotSetPropParam paramTransform = ParamsTransformer.doTransform(param);
        TaskHelper.apiCall(groupName,
                "setPropertyByRef" + "-" + paramTransform.getProperties().getClass().getCanonicalName() + "" + param.hashCode(),
                api, paramTransform, (int) param.timeout, new IotApiCallBack() {
                    @Override
                    public void onSuccess(IResult result) throws IOException {
                        super.onSuccess(result);
                        if (paramTransform.isSyncLocalCache()) {
                            noticePropertiesChanged(paramTransform);
                        }
                        LfResult lfResult = LfResult.instance(result.code(), result.msg(), result.desc(), null);
                        lfResult.setApiCost(result.apiCost());
                        callback.onSuccess(lfResult);
                    }

                    @Override
                    public boolean onFailure(IResult result) {
                        return callback.onFailure(result);
                    }
                });
    }

    /**
     * Submits through TaskHelper.apiCall and returns the task; it does not block. Its tag omits
     * param.hashCode(), so calls whose properties share a class share one tag.
     */
    public <T> AsyncTaskInstance setPropertySync(IOTPropSetParam param, final ApiCallback<T> callback) {
        IApi api = IOTApisManager.getApi(enableCodeFilter, false, param);
        final IIotSetPropParam paramTransform = ParamsTransformer.doTransform(param);
        return TaskHelper.apiCall(groupName,
                "setPropertySync" + "-" + paramTransform.getProperties().getClass().getCanonicalName(),
                api, paramTransform, (int) param.timeout, new IotApiCallBack() {
                    @Override
                    public void onSuccess(IResult result) throws IOException {
                        super.onSuccess(result);
                        if (paramTransform.isSyncLocalCache()) {
                            noticePropertiesChanged(paramTransform);
                        }
                        // As in setProperty, data is always null in the result passed to the
                        // callback.
                        LfResult lfResult = LfResult.instance(result.code(), result.msg(), result.desc(), null);
                        lfResult.setApiCost(result.apiCost());
                        callback.onSuccess(lfResult);
                    }

                    @Override
                    public boolean onFailure(IResult result) {
                        return callback.onFailure(result);
                    }
                });
    }
}
