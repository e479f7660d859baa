/*
 * Queries device.manager.GrantPermissionGet. deviceId and type go out as JSON through
 * buildSaasApi, and the reply is read into a single isEnabled flag.
 */
package com.telberen.client.api.device.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GrantPermissionGet extends SaasApiRequest {
		
	public static class RequestData {
		public String deviceId;
		public String type;
	}
	
	public static class ResponseData {
		/**
		 * Reads false when the reply has no isEnabled key, so a missing key looks the same as
		 * disabled.
		 */
		public boolean isEnabled;
	}
	
	public GrantPermissionGet() {
		super();
	}

	public RequestData data = new RequestData();


	
	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildSaasApi("device.manager.GrantPermissionGet", gson.toJson(data), "3421");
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
				// On JsonParseException the trace is printed and data stays null, so check it
				// before reading isEnabled.
				data = gson.fromJson(json.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}				
	}

}
