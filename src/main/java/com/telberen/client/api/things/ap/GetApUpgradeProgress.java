/*
 * Reads the upgrade progress of one AP under a device. build serialises deviceId and apId, and the
 * Response binds the reply's percent, version and status into ResponseData.
 */
package com.telberen.client.api.things.ap;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetApUpgradeProgress extends SaasApiRequest {

    public static class RequestData {

        public String deviceId ;
        public String apId ;
    }

    public RequestData data = new RequestData();

    public GetApUpgradeProgress() {
    }

    @Override
    public boolean build() {
        return buildSaasApi("things.ap.GetApUpgradeProgress", new Gson().toJson(data), "3421");
    }

    public static class ResponseData {

        /**
         * percent is held as text. A JSON number such as 45 arrives as "45" and must be parsed by
         * the caller before any arithmetic.
         */
        public String percent ;
        public String version ;/*版本号*/
        /**
         * status is also text, and any value the server sends is kept as is, with no mapping
         * applied here.
         */
        public String status ;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jdata) {
            Gson gson = new Gson();
            try {
                // Missing keys leave the fields null. A parse error prints its trace and leaves
                // data null.
                this.data = gson.fromJson(jdata.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

}

/**
 DOC
 * 查询ap升级进度
 **/
