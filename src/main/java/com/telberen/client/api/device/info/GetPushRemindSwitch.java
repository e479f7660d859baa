/*
 * Reads whether push reminders are enabled for one device, channel and product. The request fields
 * become JSON through Gson in build, and the reply lands in Response.data.
 */
package com.telberen.client.api.device.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetPushRemindSwitch extends SaasApiRequest {

	public GetPushRemindSwitch() {
		// Without this, data would be null and Gson would serialize it as the literal null instead
		// of an object.
		data = new RequestData();
	}

	public static class RequestData {
		public String channelId;
		public String productId;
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
		 * Absent in the reply, this stays false.
		 */
		public boolean enable;
	}

	public RequestData data;

	@Override
	public boolean build(){
		return buildSaasApi("device.info.GetPushRemindSwitch", new Gson().toJson(data), "130730");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
}
