/*
 * Fetches the details of one saved payment method by id: its provider, attached payment data,
 * email, card expiry, holder name and card brand. build() serializes data for buildSaasApi. The
 * Response from createResponse() maps the reply into ResponseData.
 */
package com.telberen.client.api.strategy.pay;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 获取一个支付方式的详细信息
 */
public class GetPayWayById extends SaasApiRequest {

    public RequestData data;

    public GetPayWayById() {
        data = new RequestData();
    }

    public static class RequestData {
        /**
         * The same id space as GetPayWayList's ways[].id and as DeletePayWayById. A long is always
         * sent, so leaving it unset asks for id 0.
         */
        public long id;
    }

    /**
     * expMonth and expYear arrive as Strings and are kept exactly as sent. Any field missing from
     * the reply stays null.
     */
    public static class ResponseData {
        /**
         * 支付方式, 存储支付的标识,name 以他区别是卡还是 paypal 或则其他,目前值有 stripe, paypal, applepay, googlepay
         */
        public String payWay;
        /**
         * 支付的附带信息(例如 stripe 的付款 token 和更新 token)
         */
        public String payType;
        /**
         * email
         */
        public String email;
        /**
         * 过期月份
         */
        public String expMonth;
        /**
         * 过期年份
         */
        public String expYear;
        /**
         * 完整的名字
         */
        public String fullName;
        /**
         * 品牌
         */
        public String cardBrand;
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
        return buildSaasApi("strategy.pay.GetPayWayById", new Gson().toJson(data), "108879");
    }

}
