/*
 * Sends a list of config types to common.service.UserConfigGet and reads back type/value pairs.
 * The caller fills data before calling build(), which turns it into a JSON string with Gson and
 * passes that, the call name and a fixed string to buildSaasApi. createResponse() supplies a
 * Response, and its parseData maps the reply JSON into ResponseData.
 */
package com.telberen.client.api.common.service;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UserConfigGet extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String url = "common.service.UserConfigGet";
        // The JSON is taken from data at this moment, so data must be complete first; later edits
        // to data are not in this string.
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
                // The error is only printed, and data keeps its null value, so readers must check
                // it before use.
                e.printStackTrace();
            }
		}
	}

    public static class ResponseData {

        /**
         * Stays the empty list created here when the reply has no configs key.
         */
        public List<ConfigsElement> configs = new ArrayList<>();

        public static class ConfigsElement {
            public String type;
            public String value;
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static class RequestData {

        /**
         * Gson writes an empty list as [], so the key is still sent when no type is added.
         */
        public List<String> type = new ArrayList<String>();
    }
}
