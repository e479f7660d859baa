/*
 * Ends a strategy subscription identified by a strategy id, an operate id and a strategy type.
 * build() serializes data with Gson and passes it to buildSaasApi as strategy.pay.unSign. The
 * Response from createResponse() maps a reply that holds only _nouse.
 */
package com.telberen.client.api.strategy.pay;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 解约策略
 */
public class unSign extends SaasApiRequest {

    public RequestData data;

    public unSign() {
        data = new RequestData();
    }

    /**
     * strategyType is a String, so the type values 0 and 1 go out as the JSON strings "0" and "1".
     * A field left null is omitted.
     */
    public static class RequestData {
        /**
         * 策略id, 两个表中的数据不等价, 一个数据可以能是一个策略类型数据, 或者是某个策略类型数据对应策略数据的设备与该策略类型下订阅数据的中间关联
         */
        public String strategyId;
        /**
         * 类型id, 两个表中的数据不等价, 一个数据可以能是一个策略类型数据, 或者是某个策略类型数据对应策略数据的设备与该策略类型下订阅数据的中间关联
         */
        public String operateId;
        /**
         * 策略类型, 0=htp, 1=云空间
         */
        public String strategyType;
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
                // Only JsonParseException and its subclasses are caught here. After one, data
                // stays null.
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
        return buildSaasApi("strategy.pay.unSign", new Gson().toJson(data), "93986");
    }

}
