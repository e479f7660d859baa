/*
 * Submits share.bluetooth.SharedByQRCode with a shared id, device id, product id and functions
 * string. The caller fills data, then build() turns it into JSON with Gson and passes it with the
 * method name and a fixed serial string to buildSaasApi. createResponse supplies a Response whose
 * parseData binds a reply holding no meaningful field.
 */
package com.telberen.client.api.share.bluetooth;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class SharedByQRCode extends SaasApiRequest {
    public static class RequestData {
        public String sharedId;
        public String deviceId;
        public String productId;
        public String functions;
    }

    public static class ResponseData {
        public int _nouse;
    }


    @Override
    public boolean build() {
        String serialNo = "42953";
        Gson gson = new Gson();
        return this.buildSaasApi("share.bluetooth.SharedByQRCode", gson.toJson(data), serialNo);
    }

    /**
     * Created together with the request, so build() gets a non-null object unless a caller
     * replaces it. Any String field left unset is simply omitted from the JSON.
     */
    public RequestData data = new RequestData();


    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;


        @Override
        public void parseData(JSONObject jsonData) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(jsonData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
