/*
 * Reads whether an event reminder of a given type is enabled for a device. build serializes data
 * with Gson and hands it to buildSaasApi under a fixed method name; createResponse supplies the
 * Response whose parseData maps the reply.
 */
package com.telberen.client.api.device.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetEventRemindSwitch extends SaasApiRequest {

	public GetEventRemindSwitch() {
		data = new RequestData();
	}

	public static class RequestData {
		public String type;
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
		 * A primitive, so a reply without this key reads as false rather than null.
		 */
		public boolean enable;
	}

	public RequestData data;

	@Override
	public boolean build(){
		return buildSaasApi("device.info.GetEventRemindSwitch", new Gson().toJson(data), "3421");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
}
