/*
 * Carries a request built from product, device, shared id and functions strings, and binds its
 * reply into a single int. Callers set data, build serializes it with Gson for buildSaasApi, and
 * createResponse returns the Response that parses the reply.
 */
package com.telberen.client.api.share.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class SharedByQRCode extends SaasApiRequest {

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        public void parseData(JSONObject jsonobject) {
            Gson gson = new Gson();
            try {
                // A failure to bind is printed, not thrown.
                data = gson.fromJson(jsonobject.toString(), com.telberen.client.api.share.device.SharedByQRCode.ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }

    }


    public static class ResponseData {
        public int _nouse;

        public ResponseData() {
        }
    }


    public static class RequestData {
        public String productId;
        public String deviceId;
        public String sharedId;
        public String functions;

        public RequestData() {
        }
    }

    public RequestData data;

    public SharedByQRCode() {
        data = new RequestData();
    }

    public boolean build() {
        Gson gson = new Gson();
        // build returns whatever buildSaasApi returns for this method name, JSON and fixed digit
        // string; nothing here checks data first.
        return buildSaasApi("share.device.SharedByQRCode", gson.toJson(data), "17007");
    }


    public TelberenResponse createResponse() {
        return new Response();
    }

}
