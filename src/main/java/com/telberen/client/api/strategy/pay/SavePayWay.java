/*
 * Saves a payment method for the user from a provider payment method id. The caller sets payType
 * and paymentMethodId on data. build() serializes them with Gson for buildSaasApi, and the
 * Response from createResponse() maps a reply that carries only _nouse.
 */
package com.telberen.client.api.strategy.pay;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 保存一个支付方式
 * 本地数据只包含: 支付方式, 四位卡号, 过期时间, 以及一个id; 具体的付款数据存在用户的 stripe 中
 */
public class SavePayWay extends SaasApiRequest {

    public RequestData data;

    public SavePayWay() {
        data = new RequestData();
    }

    /**
     * Both fields are Strings, and one left null is omitted from the JSON, so the server receives
     * only the fields that were set.
     */
    public static class RequestData {
        /**
         * 支付方式, 存储支付的标识,id 以他区别是卡还是 paypal
         */
        public String payType;
        /**
         * 支付附带信息 route_stripe 存的就是 stripe card id
         */
        public String paymentMethodId;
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
        return buildSaasApi("strategy.pay.SavePayWay", new Gson().toJson(data), "108706");
    }

}
