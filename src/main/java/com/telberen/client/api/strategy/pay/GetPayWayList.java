/*
 * Lists the saved payment methods of one kind, selected by payType. build() serializes data with
 * Gson for buildSaasApi. The Response from createResponse() maps the reply's ways array into
 * WaysElement objects. Each holds an id, a provider, a card brand, a provider payment method id,
 * an expiry and a billing address. An element's id is the value that GetPayWayById,
 * UpdatePayWayInfo and DeletePayWayById take.
 */
package com.telberen.client.api.strategy.pay;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取某个支付方式列表
 */
public class GetPayWayList extends SaasApiRequest {

    public RequestData data;

    public GetPayWayList() {
        data = new RequestData();
    }

    /**
     * If payType is left null, Gson omits it and the request body is the empty object {}.
     */
    public static class RequestData {
        /**
         * 支付方式, card, paypal
         */
        public String payType;
    }

    public static class ResponseData {
        /**
         * Starts as an empty list, so a reply without a ways key leaves an empty list rather than
         * null; Gson creates ResponseData through its no-argument constructor before it fills the
         * fields.
         */
        public List<WaysElement> ways = new ArrayList<>();

        /**
         * Expiry and address fields are Strings kept exactly as sent. Keys missing from an element
         * leave those fields null, and id at 0.
         */
        public static class WaysElement {
            /**
             * 已支付方式id
             */
            public long id;
            /**
             * 支付方式, 存储支付的标识,name 以他区别是卡还是 paypal 或则其他,目前值有 stripe, paypal, applepay, googlepay
             */
            public String payWay;
            /**
             * 品牌
             */
            public String cardBrand;
            /**
             * 支付附带信息 route_stripe 存的就是 stripe token id
             */
            public String paymentMethodId;
            /**
             * 支付方式
             */
            public String payType;
            /**
             * ip 国家
             */
            public String country;
            /**
             * 过期月份
             */
            public String expMonth;
            /**
             * 过期年份
             */
            public String expYear;
            /**
             * 地址1
             */
            public String line1;
            /**
             * 地址2
             */
            public String line2;
            /**
             * 城市
             */
            public String city;
            /**
             * 邮政编码
             */
            public String postalCode;
            /**
             * 州
             */
            public String state;

        }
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
        return buildSaasApi("strategy.pay.GetPayWayList", new Gson().toJson(data), "149616");
    }

}
