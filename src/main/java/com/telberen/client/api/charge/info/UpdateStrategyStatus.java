/*
 * Builds request 38894 of the SaaS charge API, charge.info.UpdateStrategyStatus, which carries
 * device, channel, product, charge type, switch type and status, and parses its reply. build()
 * turns data into JSON with Gson and hands it, with the method name and code "38894", to
 * buildSaasApi. createResponse() gives the Response whose parseData maps the reply's keys onto
 * ResponseData.
 */
package com.telberen.client.api.charge.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
UpdateStrategyStatus 更新选择策略状态
接口编号: 38894
请求方式：POST
备注：更新设备套餐选择策略状态

Request Demo
{"data": {...}}

Response Demo
{
        "code": 0,
        "desc": "",
        "data": {
                "result": 0
        }
}

Request

 */
public class UpdateStrategyStatus extends SaasApiRequest {
    public static class RequestData {
        public String deviceId; //设备ID，不能为空
        public String channelId; //设备通道号
        public String productId; //产品ID
        public String chargeType; //收费类型，1是月卡，2是年卡，3是永久
        public String switchType; //开关类型，0-关闭CP 1-开启CP 2-授权用户 3-接警服务 4-云存储服务 5-流量保护
        public String status; //状态，0-禁用 1-启用
    }

    public RequestData data;

/**
Response

 */

    public static class ResponseData {
        /**
         * Gson reads a JSON number into a String field, so a reply of "result": 0 arrives here as
         * "0".
         */
        public String result; //0，成功
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                // A JsonParseException is only printed, which leaves data null on a fresh
                // Response.
                data = gson.fromJson(json.toString(), ResponseData.class);
            } catch (JsonParseException ex) {
                ex.printStackTrace();
            }
        }
    }

    public UpdateStrategyStatus() {
        data = new RequestData();
    }

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi(
                "charge.info.UpdateStrategyStatus",
                gson.toJson(data),
                "38894"
        );
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
