/*
 * Reads an on/off switch of a given type for a device and channel, returning its state in
 * Response.data.enable.
 */
package com.telberen.client.api.device.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class SwitchGet extends SaasApiRequest {

	public SwitchGet() {
		data = new RequestData();
	}

	public static class RequestData {
		/**
		 * type, channelId and deviceId are sent only when non-null, since Gson's default output
		 * omits null fields.
		 */
		public String type;
		public String channelId;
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
		 * False both when the switch is off and when the reply omits the key.
		 */
		public boolean enable;
	}

	public RequestData data;

	@Override
	public boolean build(){
		return buildSaasApi("device.info.SwitchGet", new Gson().toJson(data), "3421");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
}
