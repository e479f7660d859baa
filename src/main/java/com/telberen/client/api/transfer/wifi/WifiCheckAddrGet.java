/*
 * Fetches an address string. build serializes a request that has no device id, only _nouse and a
 * fixed speed-server path. Response.parseData reads addr from the reply.
 */
package com.telberen.client.api.transfer.wifi;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class WifiCheckAddrGet extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        // _nouse is a primitive int, so Gson writes it even when untouched. The JSON then holds
        // _nouse 0 and url "/speed/server".
        return buildSaasApi("transfer.wifi.WifiCheckAddrGet", new Gson().toJson(data), "3421");
    }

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
                // If addr is missing it stays null. On a parse error, data is left null.
                data = gson.fromJson(jsonData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public String addr;
    }

    public static class RequestData {
        public int _nouse;
        public final String url = "/speed/server";
    }
}
