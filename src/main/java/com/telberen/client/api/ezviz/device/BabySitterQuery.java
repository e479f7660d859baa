/*
 * Queries one boolean status for a device by serial number. The third buildSaasApi argument is
 * "99422", where the other device requests in this package pass "3421". build() serializes data
 * when called, and createResponse() supplies the Response.
 */
package com.telberen.client.api.ezviz.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class BabySitterQuery extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        // A null deviceSerial is omitted by Gson, giving the body {}.
        return buildSaasApi(
                "ezviz.device.BabySitterQuery",
                new Gson().toJson(this.data),
                "99422");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {

        /** 设备sn码 */
        public String deviceSerial;
    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override
        public void parseData(JSONObject data) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // The error is printed only, leaving data null, which callers must tell apart from
                // a false status.
                e.printStackTrace();
            }
        }
    }

    /**
     * A boolean defaults to false, so a reply with no status key reads the same as a reply whose
     * status is false.
     */
    public static class ResponseData {

        /** 返回码 */
        public boolean status;
    }
}
