/*
 * Builds request 3421 of the SaaS charge API, charge.info.UpdateServiceStatus, which carries
 * device, channel, product, charge type and switch settings, and parses its reply. A caller sets
 * fields on data. build() then serializes data with Gson and passes the JSON, the method name and
 * code "3421" to buildSaasApi, returning its boolean. createResponse() supplies the Response whose
 * parseData fills ResponseData.
 */
package com.telberen.client.api.charge.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
UpdateServiceStatus 更新设备套餐状态
接口编号: 3421
请求方式：POST
备注：更新设备套餐状态

Request Demo
{"data": {...}}

Response Demo
{
        "code": 0,
        "desc": "",
        "data": {
                "_nouse": 1
        }
}

Request

 */
public class UpdateServiceStatus extends SaasApiRequest {
    public static class RequestData {
        public String deviceId; //设备ID，不能为空
        public String channelId; //设备通道号
        public String productId; //产品ID
        public String chargeType; //收费类型，1是月卡，2是年卡，3是永久
        public String switchType; //开关类型，0-关闭cp 1-开启cp 2-授权用户 3-接警服务
        /**
         * A plain new Gson() omits null fields. Leaving this unset, as needed when switchType is
         * "3", therefore drops the key from the JSON.
         */
        public String switchStatus; //开关状态，0-禁用 1-启用，switchType为3时不要此参数
    }

    public RequestData data;

/**
Response

 */

    public static class ResponseData {
        public int _nouse;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                // On a JsonParseException the trace is printed and data keeps its prior value,
                // which is null for a fresh Response.
                data = gson.fromJson(json.toString(), ResponseData.class);
            } catch (JsonParseException ex) {
                ex.printStackTrace();
            }
        }
    }

    public UpdateServiceStatus() {
        data = new RequestData();
    }

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi(
                "charge.info.UpdateServiceStatus",
                gson.toJson(data),
                "3421"
        );
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
