/*
 * Assigns a time zone area to a device by area id; the id is sent as a string, matching the areaId
 * string that GetTimeZone returns.
 */
package com.telberen.client.api.device.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class SetTimeZone extends SaasApiRequest {

	public SetTimeZone() {
		data = new RequestData();
	}

	public static class RequestData {
		public String deviceId;
		public String areaId;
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
		// The boolean from buildSaasApi is passed on unchanged; this class adds no checks of its
		// own on deviceId or areaId.
		return buildSaasApi("device.info.SetTimeZone", new Gson().toJson(data), "41042");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
}
