/*
 * Sends the customer details returned by a successful PayPal payment back to the server. The
 * caller copies token, payerId, orderNo and custom into data. build() serializes them with Gson
 * for buildSaasApi, and the Response from createResponse() parses a reply that holds only a _nouse
 * integer.
 */
package com.telberen.client.api.strategy.pay;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * paypal成功回调上送客户信息
 * 无需token
 */
public class CloudStoragePaypalConfirm extends SaasApiRequest {

    public RequestData data;

    public CloudStoragePaypalConfirm() {
        data = new RequestData();
    }

    /**
     * Every field is a String, so any field left null is omitted from the request JSON rather than
     * sent as an empty value.
     */
    public static class RequestData {
        /**
         * paypal token
         */
        public String token;
        /**
         * paypal payer id
         */
        public String payerId;
        /**
         * paypal 订单号
         */
        public String orderNo;
        /**
         * paypal custom信息
         */
        public String custom;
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
                // A parse failure is only printed, and data then stays null.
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
        return buildSaasApi("strategy.pay.CloudStoragePaypalConfirm", new Gson().toJson(data), "3421");
    }

}
