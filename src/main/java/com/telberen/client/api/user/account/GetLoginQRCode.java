/*
 * Prepares the user.account.GetLoginQRCode call. build serializes the requested width and height
 * and passes them with the API name and a fixed string to buildSaasApi. The Response decodes the
 * reply's QRCodeImage and loginCode strings.
 */
package com.telberen.client.api.user.account;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetLoginQRCode extends SaasApiRequest {

    public GetLoginQRCode() {
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {

        return this.buildSaasApi("user.account.GetLoginQRCode",
                new Gson().toJson(data), "138591");

    }

    @Override
    public TelberenResponse createResponse() {
        return new GetLoginQRCode.Response();
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;
        @Override
        public void parseData(JSONObject object) {
            Gson gson = new Gson();
            try {
                // On a parse failure the stack trace is printed and data is left null.
                data = gson.fromJson(object.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class RequestData {
        /**
         * Both longs are always written, so an untouched request is {"width":0,"height":0}.
         */
        public long width;
        public long height;
    }

    public static class ResponseData {
        /**
         * Gson matches this exact-case key, so the reply must use QRCodeImage or the field stays
         * null.
         */
        public String QRCodeImage;
        public String loginCode;
    }

}
