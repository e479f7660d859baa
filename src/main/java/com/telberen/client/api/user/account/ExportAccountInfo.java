/*
 * Prepares the user.account.ExportAccountInfo call. build serializes type, account and validCode
 * and forwards them with the API name and a fixed string to buildSaasApi. The Response decodes
 * only a placeholder field from the reply.
 */
package com.telberen.client.api.user.account;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class ExportAccountInfo extends SaasApiRequest {

    public ExportAccountInfo() {
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {

        return this.buildSaasApi("user.account.ExportAccountInfo",
                new Gson().toJson(data), "3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new ExportAccountInfo.Response();
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;
        @Override
        public void parseData(JSONObject object) {
            Gson gson = new Gson();
            try {
                // When Gson rejects the reply, the exception is printed and data remains null.
                data = gson.fromJson(object.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fields must be set before build, which serializes them once. Null ones are left out of the
     * JSON entirely.
     */
    public static class RequestData {
        public String type;
        public String account;
        public String validCode;
    }

    public static class ResponseData {
        public int _nouse;
    }

}
