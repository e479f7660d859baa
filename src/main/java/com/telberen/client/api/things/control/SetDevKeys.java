/*
 * Writes the settings of one key on a device. build serializes the whole RequestData, including
 * its list of time windows, under things.control.SetDevKeys. The paired Response maps only a
 * placeholder key, and its request fields largely mirror the reply of GetSecretKeyDetail.
 */
package com.telberen.client.api.things.control;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 设置密钥
 */
public class SetDevKeys extends SaasApiRequest {

    /**
     * Filled before build, which reads it once per call.
     */
    public RequestData data = new RequestData();

    @Override public boolean build() {
        // Primitive fields are always written, so an unset effectTime goes out as 0 and
        // bHijackAlarm as false, while null strings are dropped.
        return buildSaasApi("things.control.SetDevKeys", new Gson().toJson(data), "3421");
    }

    @Override public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override public void parseData(JSONObject jsonObject) {
            Gson gson = new Gson();
            try {
                // Only _nouse is mapped from the reply.
                data = gson.fromJson(jsonObject.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // The error is only printed; data stays null.
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public int _nouse;
    }

    public static class RequestData {
        public String deviceId;
        public String type;
        public String keyId;
        public String name;
        public String phone;
        public String location;
        /**
         * 时段有效次数
         */
        public int effectTime;
        public boolean bHijackAlarm;
        /**
         * Sent as [] when no windows are added; each element becomes
         * {"period":...,"beginTime":...,"endTime":...}, with null members omitted.
         */
        public List<EffectPeriodElement> effectPeriod = new ArrayList<EffectPeriodElement>();

        public static class EffectPeriodElement {
            /**
             * 星期
             */
            public String period;
            /**
             * 开始时间
             */
            public String beginTime;
            /**
             * 结束时间
             */
            public String endTime;
        }
    }
}
