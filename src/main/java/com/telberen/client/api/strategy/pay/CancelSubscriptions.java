/*
 * Requests cancellation of a device's subscription and returns a key for following it. The caller
 * sets the fields of data. build() turns them into JSON with Gson for buildSaasApi, and the
 * Response made by createResponse() maps the reply into ResponseData.
 */
package com.telberen.client.api.strategy.pay;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 取消订阅
 */
public class CancelSubscriptions extends SaasApiRequest {

    public RequestData data;

    public CancelSubscriptions() {
        data = new RequestData();
    }

    /**
     * Gson leaves null Strings out of the JSON, so deviceStrategyListId can simply stay unset when
     * there is no subscription list.
     */
    public static class RequestData {
        /**
         * 设备id
         */
        public String deviceId;
        /**
         * 设备scepterChannelId
         */
        public String channelId;
        /**
         * 设备策略订阅列表id, 场景无策略订阅时此参数不填写, 如果填写服务端也不校验
         */
        public String deviceStrategyListId;
        /**
         * 策略类型, 0=htp, 1=云空间
         */
        public String strategyType;
    }

    public static class ResponseData {
        /**
         * Pass this value as cancelSubscriptionsKey to CancelSubscriptionsStatusGet, whose status
         * is 0 when the cancellation is done and 1 while it still runs.
         */
        public String cancelSubscriptionsKey;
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
        return buildSaasApi("strategy.pay.CancelSubscriptions", new Gson().toJson(data), "93986");
    }

}
