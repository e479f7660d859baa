/*
 * Checks a password before a subscription is cancelled. The caller fills data.password. build()
 * serializes data with Gson and passes it to buildSaasApi under the name
 * strategy.pay.CancelSubscriptionPasswordVerify. createResponse() supplies the Response whose
 * parseData maps the reply's data object into ResponseData.
 */
package com.telberen.client.api.strategy.pay;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 验证取消订阅密码
 * 取消订阅密码一般取租户/用户支付密码
 * 无需token
 */
public class CancelSubscriptionPasswordVerify extends SaasApiRequest {

    /**
     * Created in the constructor, so build() never serializes a null request; a password left null
     * is omitted from the JSON, since Gson skips null fields by default.
     */
    public RequestData data;

    public CancelSubscriptionPasswordVerify() {
        data = new RequestData();
    }

    public static class RequestData {
        /**
         * 支付密码
         */
        public String password;
    }

    public static class ResponseData {
        public int _nouse;
    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override
        public void parseData(JSONObject dataObj) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(dataObj.toString(), ResponseData.class);
            } catch (JsonParseException ex) {
                ex.printStackTrace();
            }
        }

    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    @Override
    public boolean build() {
        return buildSaasApi("strategy.pay.CancelSubscriptionPasswordVerify", new Gson().toJson(data), "3421");
    }

}
