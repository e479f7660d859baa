/*
 * Sends device.manager.NBSensitivitySet with the four string fields of data as JSON through
 * buildSaasApi. The reply is read into a ResponseData whose single field is _nouse.
 */
package com.telberen.client.api.device.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class NBSensitivitySet extends SaasApiRequest {
		
	public static class RequestData {
		public String channelId;
		public String deviceId;
		public String imei;
		/**
		 * Sent as text; any null field here is left out of the JSON rather than sent as null.
		 */
		public String sensitivity;
	}
	
	public static class ResponseData {
		public int _nouse;
	}
	
	public NBSensitivitySet() {
		super();
	}

	public RequestData data = new RequestData();


	
	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildSaasApi("device.manager.NBSensitivitySet", gson.toJson(data), "3421");
	}
	
	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
	
	public static class Response extends SaasApiResponse {
		public ResponseData data;
				
		@Override
		public void parseData(JSONObject json) {
			Gson gson = new Gson();
			try {
				// A parse failure prints the trace and leaves data null.
				data = gson.fromJson(json.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}				
	}

}
