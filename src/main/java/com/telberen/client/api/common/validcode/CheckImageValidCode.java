/*
 * Sends a typed image code and its codeId to common.validcode.CheckImageValidCode and reads back a
 * token. data is serialized with Gson inside build() and handed to buildSaasApi with the call name
 * and a fixed string. parseData in Response maps the reply into ResponseData.
 */
package com.telberen.client.api.common.validcode;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class CheckImageValidCode extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String url = "common.validcode.CheckImageValidCode";
        return buildSaasApi(url, new Gson().toJson(data), "37047");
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
                // Only JsonParseException is caught here; after it, data stays null.
                e.printStackTrace();
            }
		}
	}

    public static class ResponseData {

        public String token;
    }

    @SuppressWarnings("WeakerAccess")
    public static class RequestData {

        public String captchaMetaData;
        public String code;
        /**
         * Same name as the codeId returned by GetImageValidCode.ResponseData.
         */
        public String codeId;
        public String usage;
    }
}
