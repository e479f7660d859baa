/*
 * Lists the keys stored on one device. RequestData carries only deviceId; build serializes it
 * under things.control.GetSnapkeyList and hands it to buildSaasApi with its own code string.
 * Response.parseData maps the reply into a list of SnapkeysElement, each with a name, times, a key
 * string and a nested Detail that holds a use count, a contact number and time windows.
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
 * 获取智能钥匙列表
 */
public class GetSnapkeyList extends SaasApiRequest {

    /**
     * Read by build when it runs; a null deviceId produces the body {}.
     */
    public RequestData data = new RequestData();

    @Override public boolean build() {
        // Same flow as the other requests in this package, but the third argument here is "73464"
        // rather than the "3421" that most of them pass.
        return buildSaasApi("things.control.GetSnapkeyList", new Gson().toJson(data), "73464");
    }

    @Override public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override public void parseData(JSONObject jsonObject) {
            Gson gson = new Gson();
            try {
                // A reply without snapkeys keeps the empty list; every element Gson builds runs
                // its own initializers, so detail starts as an empty Detail unless the reply
                // supplies one.
                data = gson.fromJson(jsonObject.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // Parse errors are only printed, and data then stays null for a fresh Response.
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public List<SnapkeysElement> snapkeys = new ArrayList<SnapkeysElement>();

        public static class SnapkeysElement {
            /**
             * 钥匙GUID
             */
            public String keyId;
            /**
             * 钥匙名称
             */
            public String name;
            /**
             * Left as raw text; nothing here interprets the status values.
             */
            public String status;
            /**
             * 钥匙创建当地时间
             */
            public String createLocalTime;
            /**
             * 钥匙当地时间
             */
            public String localTime;
            /**
             * 钥匙UTC时间
             */
            public String utcTime;
            /**
             * 钥匙创建UTC时间
             */
            public String createUtcTime;
            /**
             * 钥匙二维码字符串
             */
            public String snapKey;
            /**
             * 钥匙详情
             */
            public Detail detail = new Detail();

            /**
             * effectTime is a String here, unlike the int in GetSecretKeyDetail, so a numeric
             * reply value such as 3 is read as the text "3".
             */
            public static class Detail {
                /**
                 * 有效次数
                 */
                public String effectTime;
                /**
                 * 紧急联系手机号码
                 */
                public String number;
                /**
                 * 时段有效
                 */
                public List<EffectPeriodElement> effectPeriod = new ArrayList<EffectPeriodElement>();

                /**
                 * Same three fields as the period entries in GetSecretKeyDetail and SetDevKeys,
                 * but a distinct class, so a list of one type cannot be passed where the other is
                 * expected.
                 */
                public static class EffectPeriodElement {
                    /**
                     * 周几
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
    }

    /**
     * Only one field, so the request body is at most {"deviceId":"..."}.
     */
    public static class RequestData {
        public String deviceId;
    }
}
