/*
 * Sets up the Sensors Analytics SDK and routes its tracking data to the app's own backend.
 * initSenSATrack configures and starts the SDK and excludes the React Native activities from
 * automatic collection. dataReport and rnDataReport record manual events named Tracking on the
 * shared SDK instance. toReportTrack installs an IRequestData hook, so each batch the SDK would
 * upload goes through reportTrack and requestToReport to the reportSensaTracking endpoint via
 * TaskHelper.apiCall. The other methods act on the shared instance that initSenSATrack starts, so
 * it is called first.
 */
package com.tellaza.common.sensatrack;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tellaza.common.net.CommonApiService;
import com.tellaza.common.utils.HttpRequestUtils;
import com.tellaza.rnmodule.react.LCDReactActivity;
import com.tellaza.rnmodule.react.LCDUnpackReactActivity;
import com.lc.base.thread.ApiCallback;
import com.lc.btl.lf.helper.TaskHelper;
import com.lc.stl.http.IResult;
import com.sensorsdata.analytics.android.sdk.IRequestData;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.exceptions.ConnectErrorException;
import com.sensorsdata.analytics.android.sdk.exceptions.InvalidDataException;
import com.sensorsdata.analytics.android.sdk.exceptions.ResponseErrorException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SensaTrackInit {

    private static Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * Entry point used by the request hook installed in toReportTrack; it passes the batch string
     * straight to requestToReport.
     */
    public static void reportTrack(String trackData, Map headerMap) {
        requestToReport(trackData, headerMap);
    }

    public static final String SA_SERVICE = "lechengdaooversea";

    public static void dataReport(String screenName, String elementId) {
        JSONObject sensorsData = new JSONObject();
        // If put throws, the exception is only printed and the event is still tracked with
        // whatever keys were set before the failure.
        try {
            //用户指定页面的名称
            sensorsData.put("$screen_name", screenName);
            //手动埋点里用户触发控件的ID
            sensorsData.put("$element_id", elementId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track("Tracking", sensorsData);
    }


    public static void initSenSATrack(Context context) {
        SAConfigOptions options = new SAConfigOptions(SA_SERVICE);
        // 自动采集事件类型
        options.setAutoTrackEventType(15);
        options.enableLog(true);
        options.enableVisualizedAutoTrack(true);
        //批量上传条数
        options.setFlushBulkSize(15);

        options.enableJavaScriptBridge(true);
        // Must run before the sharedInstance calls below, because ignoreAutoTrackActivities acts
        // on the instance this call starts.
        SensorsDataAPI.startWithConfigOptions(context, options);

        // RN 页面不参与自动采集
        List<Class<?>> activitiesList = new ArrayList<>();
        try {
            // If either lookup throws, the catch skips ignoreAutoTrackActivities, so neither RN
            // activity is excluded.
            activitiesList.add(Class.forName(LCDReactActivity.class.getName()));
            activitiesList.add(Class.forName(LCDUnpackReactActivity.class.getName()));
            SensorsDataAPI.sharedInstance().ignoreAutoTrackActivities(activitiesList);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }




    /**
     * 上报SA
     *
     * @param trackData 埋点数据
     * @param headerMap 请求头
     */
    private static void requestToReport(String trackData, Map<String, String> headerMap) {
        HashMap<String,Object> params=new HashMap<>();
        // fastjson parses the batch string into a JSON object or array, so it is sent nested under
        // trackDataList and not as one escaped string.
        params.put("trackDataList", JSON.parse(trackData));
        // Both callbacks only defer to ApiCallback's default handling, so the outcome of the
        // upload is not inspected here.
        TaskHelper.apiCall(CommonApiService.reportSensaTracking, params, new ApiCallback<Object>() {
            @Override
            public boolean onFailure(IResult result) {
                return super.onFailure(result);
            }

            @Override
            public void onSuccess(IResult<Object> result) throws IOException {
                super.onSuccess(result);
            }
        });
    }


    /**
     * Converts any object to an SDK event by going through JSON text. Example: a Map
     * {"page":"home"} becomes {"page":"home"} and is tracked. A List becomes "[...]", and null
     * becomes "null". The JSONObject constructor throws for both, and the method returns without
     * tracking.
     */
    public static void rnDataReport(Object data) {
        String jsonData = gson.toJson(data);
        JSONObject sensorsData = null;
        try {
            sensorsData = new JSONObject(jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        SensorsDataAPI.sharedInstance().track("Tracking", sensorsData);
    }

    /**
     * 替换 SDK 的上报实现，改为通过接口上报埋点数据
     *
     * @param headerMap 请求头
     */
    public static void toReportTrack(Map<String, String> headerMap) {
        // Replaces the SDK's own HTTP upload. Each batch the SDK flushes arrives as trackData and
        // is posted through reportTrack.
        SensorsDataAPI.sharedInstance().setRequestImpl(new IRequestData() {
            @Override
            public void request(String trackData) throws ConnectErrorException, ResponseErrorException, InvalidDataException {
                Log.i("----sensaTrack----","开始上报");
                // Writes into the caller's map on every flush, so headerMap must be non-null and
                // mutable. An immutable map makes put throw.
                headerMap.put("x-user-key", HttpRequestUtils.INSTANCE.getUserKey());
                reportTrack(trackData,headerMap);
            }
        });
    }
}
