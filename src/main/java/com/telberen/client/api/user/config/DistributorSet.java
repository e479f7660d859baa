/*
 * Builds the user.config.DistributorSet call, whose only input is distributorCode, and supplies
 * the Response for its reply. build() reads data when it runs and returns what buildSaasApi
 * returns for the JSON, the method name and the fixed string.
 */
package com.telberen.client.api.user.config;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class DistributorSet extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("user.config.DistributorSet", new Gson().toJson(data), "45150");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        /**
         * 分销商代码
         */
        public String distributorCode;
    }

    public static class ResponseData {
        /**
         * Any reply maps to this one int. A missing _nouse key leaves it 0, and Gson skips keys
         * that ResponseData lacks.
         */
        public int _nouse;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataObject) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(dataObject.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

}
