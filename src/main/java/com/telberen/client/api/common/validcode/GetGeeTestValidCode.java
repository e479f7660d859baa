/*
 * Sends an account and usage to common.validcode.GetGeeTestValidCode and reads back
 * gtServerStatus, challenge and gt. build() serializes data with Gson for buildSaasApi.
 * Response.parseData maps the reply into ResponseData, leaving data null if mapping fails.
 */
package com.telberen.client.api.common.validcode;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetGeeTestValidCode extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String url = "common.validcode.GetGeeTestValidCode";
        // A null account or usage is omitted from the JSON under Gson's default settings.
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
                e.printStackTrace();
            }
		}
	}

    public static class ResponseData {

        public String gtServerStatus;
        /**
         * gtServerStatus and challenge share names with fields of
         * CheckGeeTestValidCode.RequestData.
         */
        public String challenge;
        public String gt;
    }

    @SuppressWarnings("WeakerAccess")
    public static class RequestData {

        public String account;
        public String usage;
    }
}
