/*
 * Sends challenge results (gtServerStatus, challenge, validate, seccode) with account and usage to
 * common.validcode.CheckGeeTestValidCode and reads back a token. build() turns data into JSON with
 * Gson for buildSaasApi, and Response.parseData maps the reply into ResponseData.
 */
package com.telberen.client.api.common.validcode;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class CheckGeeTestValidCode extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String url = "common.validcode.CheckGeeTestValidCode";
        // The JSON is a snapshot of data taken at this call, so every field must be set before
        // build().
        return buildSaasApi(url, new Gson().toJson(data), "152485");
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
                // A malformed reply leaves data null rather than throwing.
                e.printStackTrace();
            }
		}
	}

    public static class ResponseData {

        public String token;
    }

    @SuppressWarnings("WeakerAccess")
    public static class RequestData {

        public String gtServerStatus;
        /**
         * gtServerStatus and challenge have the same names as fields of
         * GetGeeTestValidCode.ResponseData.
         */
        public String challenge;
        public String validate;
        public String seccode;
        public String account;
        public String usage;
        public String captchaMetaData;
    }
}
