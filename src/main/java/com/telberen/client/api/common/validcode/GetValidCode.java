/*
 * Sends account, usage, type, accessToken and areaCode to common.validcode.GetValidCode. build()
 * serializes data with Gson for buildSaasApi. Response.parseData maps the reply into ResponseData,
 * which has a single int.
 */
package com.telberen.client.api.common.validcode;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetValidCode extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String url = "common.validcode.GetValidCode";
        return buildSaasApi(url, new Gson().toJson(data), "61452");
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
                // data stays null after a mapping error.
                e.printStackTrace();
            }
		}
	}

    public static class ResponseData {

        /**
         * The only field; it reads 0 when the reply lacks it.
         */
        public int _nouse;
    }

    @SuppressWarnings("WeakerAccess")
    public static class RequestData {

        public String account;
        public String usage;
        public String type;
        /**
         * Null fields such as this one are dropped from the JSON when left unset.
         */
        public String accessToken;
        public String areaCode;
    }
}
