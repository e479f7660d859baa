/*
 * Fetches the PayPal redirect link and a payment QR code URL for an order. build() sends
 * data.orderNo as Gson JSON through buildSaasApi. The Response from createResponse() maps
 * paypalJumpUrl and qrCodeUrl into ResponseData.
 */
package com.telberen.client.api.strategy.pay;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 获取paypal支付跳转链接
 * 无需token
 */
public class CloudStoragePaypalJumpUrlGet extends SaasApiRequest {

    public RequestData data;

    public CloudStoragePaypalJumpUrlGet() {
        data = new RequestData();
    }

    public static class RequestData {
        /**
         * 订单号
         */
        public String orderNo;
    }

    /**
     * Both URLs are Strings; a key missing from the reply leaves its field null, so test each one
     * before opening or rendering it.
     */
    public static class ResponseData {
        /**
         * paypal跳转链接
         */
        public String paypalJumpUrl;
        /**
         * 支付二维码url
         */

        public String qrCodeUrl;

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
        return buildSaasApi("strategy.pay.CloudStoragePaypalJumpUrlGet", new Gson().toJson(data), "8329");
    }

}
