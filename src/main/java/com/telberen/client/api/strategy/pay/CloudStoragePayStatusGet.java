/*
 * Asks the server for the payment status of one order, keyed by its order number. build()
 * serializes data, which holds only orderNo, and hands it to buildSaasApi. The Response made by
 * createResponse() fills ResponseData.payStatus from the reply.
 */
package com.telberen.client.api.strategy.pay;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 获取订单支付状态
 * 无需token
 */
public class CloudStoragePayStatusGet extends SaasApiRequest {

    public RequestData data;

    public CloudStoragePayStatusGet() {
        data = new RequestData();
    }

    public static class RequestData {
        /**
         * 订单号
         */
        public String orderNo;
    }

    /**
     * payStatus is a plain int, so it reads 0 both when the server sends 0 and when the key is
     * missing from the reply.
     */
    public static class ResponseData {
        /**
         * 结果
         */
        public int payStatus;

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
        return buildSaasApi("strategy.pay.CloudStoragePayStatusGet", new Gson().toJson(data), "3421");
    }

}
