/*
 * Sets push reminders on or off for one device, channel and product. It sends the same identifying
 * fields that GetPushRemindSwitch reads with, plus the enable flag.
 */
package com.telberen.client.api.device.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class SetPushRemindSwitch extends SaasApiRequest {

	public SetPushRemindSwitch() {
		data = new RequestData();
	}

	public static class RequestData {
		public String channelId;
		public String productId;
		public String deviceId;
		/**
		 * Gson writes this primitive every time, so leaving it untouched sends false; the null
		 * String fields beside it are omitted instead.
		 */
		public boolean enable;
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
		public int _nouse;
	}

	public RequestData data;

	@Override
	public boolean build(){
		return buildSaasApi("device.info.SetPushRemindSwitch", new Gson().toJson(data), "130730");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
}
