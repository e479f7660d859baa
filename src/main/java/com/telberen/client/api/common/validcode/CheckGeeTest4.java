/*
 * Sends a solved captcha result to common.validcode.CheckGeeTest4 and reads back a token. build()
 * serializes the public data object with Gson and passes it with the call name and a fixed string
 * to buildSaasApi. The Response from createResponse() maps the reply into ResponseData in
 * parseData.
 */
package com.telberen.client.api.common.validcode;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class CheckGeeTest4 extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String url = "common.validcode.CheckGeeTest4";
        // Gson's default settings leave out fields that are still null, so unset request strings
        // are absent from the JSON rather than sent as null.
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
                // Only the error is printed; data stays null.
                e.printStackTrace();
            }
		}
	}

    public static class ResponseData {

        /**
         * Null when the reply has no token key.
         */
        public String token;
    }

    @SuppressWarnings("WeakerAccess")
    public static class RequestData {

        public String lotNumber;
        public String captchaOutput;
        public String passToken;
        public String genTime;
        public String account;
        public String usage;
        public String captchaId;
        public String captchaMetaData;
    }
}
