/*
 * Submits a new card token and billing details for a device's customer, and returns a key for
 * tracking the change. build() serializes data with Gson for buildSaasApi. The Response from
 * createResponse() maps updateCustomerKey, which is the input that UpdateCustomerStatusGet takes.
 */
package com.telberen.client.api.strategy.pay;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 修改顾客的卡信息
 * 无需token
 */
public class UpdateCustomerCard extends SaasApiRequest {

    public RequestData data;

    public UpdateCustomerCard() {
        data = new RequestData();
    }

    /**
     * billAddress is one String, unlike the separate address fields of UpdatePayWayInfo. Null
     * fields are left out of the JSON.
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
         * token值
         */
        public String stripeToken;
        /**
         * 收据邮箱
         */
        public String receiptEmail;
        /**
         * 账单地址
         */
        public String billAddress;
    }

    /**
     * If parsing fails, data stays null and no key is available for the status poll.
     */
    public static class ResponseData {
        /**
         * 修改顾客卡信息验证码
         */
        public String updateCustomerKey;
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
        return buildSaasApi("strategy.pay.UpdateCustomerCard", new Gson().toJson(data), "3421");
    }

}
