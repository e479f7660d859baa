/*
 * Edits the details of a saved payment method chosen by id: provider, email, expiry, full name and
 * billing address. The caller sets on data the fields to send. build() serializes data with Gson
 * for buildSaasApi, and the Response from createResponse() maps a reply that holds only _nouse.
 */
package com.telberen.client.api.strategy.pay;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 修改支付方式
 * 不支持修改卡的类型(仅前端无需修改), 只可以修改持卡人名字, 地址等
 */
public class UpdatePayWayInfo extends SaasApiRequest {

    public RequestData data;

    public UpdatePayWayInfo() {
        data = new RequestData();
    }

    /**
     * Gson drops null Strings, so fields that were not set are missing from the JSON rather than
     * sent empty. id is a long and is always included, as 0 if unset. For example, setting only
     * id=12 and city="Lyon" sends {"id":12,"city":"Lyon"}.
     */
    public static class RequestData {
        /**
         * 已支付方式id
         */
        public long id;
        /**
         * 支付方式, 存储支付的标识,name 以他区别是卡还是 paypal 或则其他,目前值有 stripe, paypal, applepay, googlepay
         */
        public String payWay;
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
         * 地址1
         */
        public String line1;
        /**
         * 地址2
         */
        public String line2;
        /**
         * 邮编
         */
        public String postalCode;
        /**
         * 城市
         */
        public String city;
        /**
         * 州
         */
        public String state;
        /**
         * 国家
         */
        public String country;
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
        return buildSaasApi("strategy.pay.UpdatePayWayInfo", new Gson().toJson(data), "149616");
    }

}
