/*
 * Polls the status of a cancellation started by CancelSubscriptions, using the key that request
 * returned. build() serializes data.cancelSubscriptionsKey with Gson for buildSaasApi. The
 * Response from createResponse() decodes the reply into cancelSubscriptionsStatus.
 */
package com.telberen.client.api.strategy.pay;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 取消订阅状态查询
 * 取消订阅状态, 0=取消完成, 1=后台取消中
 * 无需token
 */
public class CancelSubscriptionsStatusGet extends SaasApiRequest {

    public RequestData data;

    public CancelSubscriptionsStatusGet() {
        data = new RequestData();
    }

    public static class RequestData {
        /**
         * 取消订阅验证码
         */
        public String cancelSubscriptionsKey;
    }

    /**
     * If the reply lacks the status key, Gson leaves the int at 0, which reads the same as a
     * finished cancellation.
     */
    public static class ResponseData {
        /**
         * 取消订阅状态, 0=取消完成, 1=后台取消中
         */
        public int cancelSubscriptionsStatus;
    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override
        public void parseData(JSONObject dataObj) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(dataObj.toString(), ResponseData.class);
            } catch (JsonParseException ex) {
                // On malformed JSON only the stack trace is printed and data stays null, so check
                // data before reading the status.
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
        return buildSaasApi("strategy.pay.CancelSubscriptionsStatusGet", new Gson().toJson(data), "3421");
    }

}
