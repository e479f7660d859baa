/*
 * Reads the stored settings of one key on a device. build serializes deviceId, keyId and type
 * under things.control.GetSecretKeyDetail, and the paired Response maps the reply into name,
 * contact and location strings, two flags, a use count and a list of time windows.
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
 * 获取密钥详细信息
 */
public class GetSecretKeyDetail extends SaasApiRequest {

    /**
     * Filled by the caller before build; any of its three strings left null is omitted from the
     * JSON.
     */
    public RequestData data = new RequestData();

    @Override public boolean build() {
        // deviceId "d1", keyId "k7" and a null type serialize to {"deviceId":"d1","keyId":"k7"}.
        return buildSaasApi("things.control.GetSecretKeyDetail", new Gson().toJson(data), "73263");
    }

    @Override public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override public void parseData(JSONObject jsonObject) {
            Gson gson = new Gson();
            try {
                // Default Gson applies no naming policy, so each field matches the reply key of
                // exactly the same name, such as bManager or bHijackAlarm.
                data = gson.fromJson(jsonObject.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // On a parse failure the trace is printed and data stays null for a fresh
                // Response.
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public String name;
        public String phone;
        public String number;
        public String location;
        /**
         * A missing flag comes back false, and a missing effectTime comes back 0.
         */
        public boolean bManager;
        /**
         * 时段有效次数
         */
        public int effectTime;
        public boolean bHijackAlarm;
        /**
         * Keeps the empty list when the reply omits effectPeriod, but an explicit null in the
         * reply replaces it with null.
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

    public static class RequestData {
        public String deviceId;
        public String keyId;
        public String type;
    }
}
