/*
 * Fetches the stream definition setting of one device and returns it as a plain string in
 * Response.data.definition.
 */
package com.telberen.client.api.device.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetStreamDefinition extends SaasApiRequest {

	public GetStreamDefinition() {
		data = new RequestData();
	}

	public static class RequestData {
		/**
		 * Left unset, Gson drops this null field from the JSON body, so the request goes out as an
		 * empty object.
		 */
		public String deviceId;
	}

	public static class Response extends SaasApiResponse {
		@Override
		public void parseData(JSONObject dataObj) {
			Gson gson = new Gson();
			try {
				data = gson.fromJson(dataObj.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
		public ResponseData data;
	}

	public static class ResponseData {
		/**
		 * Null when the reply lacks this key or parsing failed.
		 */
		public String definition;
	}

	public RequestData data;

	@Override
	public boolean build(){
		return buildSaasApi("device.info.GetStreamDefinition", new Gson().toJson(data), "3421");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
}
