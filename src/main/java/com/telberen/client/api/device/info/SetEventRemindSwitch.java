/*
 * Turns an event reminder of a given type on or off for a device. It mirrors GetEventRemindSwitch,
 * adding enable to the request, and its reply is mapped to a class holding only the int _nouse.
 */
package com.telberen.client.api.device.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class SetEventRemindSwitch extends SaasApiRequest {

	public SetEventRemindSwitch() {
		data = new RequestData();
	}

	public static class RequestData {
		public String type;
		public String deviceId;
		/**
		 * Being primitive, enable is always written to the JSON, so a request built without
		 * setting it sends false.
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
		return buildSaasApi("device.info.SetEventRemindSwitch", new Gson().toJson(data), "3421");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
}
