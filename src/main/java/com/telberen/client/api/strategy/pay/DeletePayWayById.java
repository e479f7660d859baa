/*
 * Deletes one saved payment method, chosen by its numeric id. build() serializes data through Gson
 * for buildSaasApi, and createResponse() gives the Response that maps the reply into ResponseData.
 */
package com.telberen.client.api.strategy.pay;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 删除一个支付方式
 * 用户中的支付方式删除掉, 删掉后, stripe里面对应的也删除掉
 */
public class DeletePayWayById extends SaasApiRequest {

    public RequestData data;

    public DeletePayWayById() {
        data = new RequestData();
    }

    public static class RequestData {
        /**
         * The same id as ways[].id in GetPayWayList. A long is always serialized, so a request
         * whose id was never set goes out as {"id":0}.
         */
        public long id;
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
        return buildSaasApi("strategy.pay.DeletePayWayById", new Gson().toJson(data), "109622");
    }

}
