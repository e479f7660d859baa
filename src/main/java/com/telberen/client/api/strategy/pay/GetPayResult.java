/*
 * Fetches the result of paying one order, identified by orderNo. build() turns data into JSON for
 * buildSaasApi. The Response from createResponse() maps the reply into ResponseData: the order
 * number, the pay type used, the result code and message, a status and the paid amount.
 */
package com.telberen.client.api.strategy.pay;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 获取支付结果
 * 一次成功/失败只返回一次, 下次查询为失败
 */
public class GetPayResult extends SaasApiRequest {

    public RequestData data;

    public GetPayResult() {
        data = new RequestData();
    }

    public static class RequestData {
        /**
         * 订单号
         */
        public String orderNo;
    }

    /**
     * checkStatus and payed are primitives, so a reply missing them gives 0 and 0.0, which reads
     * as payment not finished. A final result comes back only once, so callers must keep the first
     * success or failure they receive.
     */
    public static class ResponseData {
        /**
         * 订单号
         */
        public String orderNo;
        /**
         * 支付用的哪个 payType
         */
        public String payTypeId;
        /**
         * 错误码
         */
        public String payCode;
        /**
         * 描述信息
         */
        public String payCodeMsg;
        /**
         * 是否支付成功, -1:重置支付结果, 0:支付未结束, 1:支付成功, 2:支付失败
         */
        public int checkStatus;
        /**
         * > 0, 成功的支付金额
         */
        public double payed;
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
        return buildSaasApi("strategy.pay.GetPayResult", new Gson().toJson(data), "72190");
    }

}
