/*
 * Sends a validCode with its type, usage and account to common.validcode.CheckValidCode and reads
 * back a valid flag and an access token. build() serializes data with Gson for buildSaasApi, and
 * Response.parseData maps the reply into ResponseData.
 */
package com.telberen.client.api.common.validcode;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class CheckValidCode extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String url = "common.validcode.CheckValidCode";
        return buildSaasApi(url, new Gson().toJson(data), "3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

	public static class Response extends SaasApiResponse {

        public ResponseData data;

	    @Override
		public void parseData(JSONObject jsonData) {
			Gson parser = new Gson();
            try {
                data = parser.fromJson(jsonData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // The failure is printed only; data stays null.
                e.printStackTrace();
            }
		}
	}

    public static class ResponseData {

        /**
         * Same name as the accessToken field that GetValidCode.RequestData sends.
         */
        public String accessToken;
        /**
         * A primitive, so a reply without valid reads as false, the same as an explicit false.
         */
        public boolean valid;
    }

    @SuppressWarnings("WeakerAccess")
    public static class RequestData {

        public String type;
        public String usage;
        public String account;
        public String validCode;
    }
}
