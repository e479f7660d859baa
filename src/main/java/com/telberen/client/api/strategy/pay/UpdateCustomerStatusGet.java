/*
 * Polls whether a card change started by UpdateCustomerCard has finished, using the
 * updateCustomerKey that request returned. build() serializes that key with Gson for buildSaasApi,
 * and the Response from createResponse() reads updateCustomerStatus.
 */
package com.telberen.client.api.strategy.pay;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 修改顾客卡信息状态查询
 * 0=修改完成, 1=后台修改中
 * 无需token
 */
public class UpdateCustomerStatusGet extends SaasApiRequest {

    public RequestData data;

    public UpdateCustomerStatusGet() {
        data = new RequestData();
    }

    public static class RequestData {
        /**
         * 修改顾客卡信息验证码
         */
        public String updateCustomerKey;
    }

    /**
     * A reply without the status key leaves the int at 0, the same value that means the change is
     * done. A parse failure leaves data null instead.
     */
    public static class ResponseData {
        /**
         * 0=修改完成, 1=后台修改中
         */
        public int updateCustomerStatus;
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
        return buildSaasApi("strategy.pay.UpdateCustomerStatusGet", new Gson().toJson(data), "3421");
    }

}
