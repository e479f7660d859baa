/*
 * Reads a device's current time zone area, its zone name and its daylight-saving start and end,
 * all as strings, from one call identified by device id.
 */
package com.telberen.client.api.device.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetTimeZone extends SaasApiRequest {

	public GetTimeZone() {
		data = new RequestData();
	}

	public static class RequestData {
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
		 * Kept as a string here, unlike the int areaId in GetAvailableGroupAreas; SetTimeZone
		 * sends it back as a string too.
		 */
		public String areaId;
		public String dstEnd;
		public String timeZone;
		public String dstStart;
		public String areaName;
	}

	public RequestData data;

	@Override
	public boolean build(){
		return buildSaasApi("device.info.GetTimeZone", new Gson().toJson(data), "41650");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
}
