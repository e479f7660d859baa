/*
 * Sends a QR code string through share.bluetooth.SetQRCodeShare. build() serializes data with Gson
 * and passes it with the method name and a fixed serial string to buildSaasApi. Response.parseData
 * binds a reply that holds no meaningful data.
 */
package com.telberen.client.api.share.bluetooth;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class SetQRCodeShare extends SaasApiRequest {
    public static class RequestData {
        public String code;
    }

    public static class ResponseData {
        public int _nouse;
    }


    @Override
    public boolean build() {
        String serialNo = "3421";
        Gson gson = new Gson();
        return this.buildSaasApi("share.bluetooth.SetQRCodeShare", gson.toJson(data), serialNo);
    }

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
                // On a parse failure the stack trace is printed and data stays null. A successful
                // parse yields a ResponseData whose only field, _nouse, is 0 when the key is
                // absent.
                this.data = gson.fromJson(jsonData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
