/*
 * Sends device.manager.GrantPermissionSet with deviceId, isEnabled and type as JSON through
 * buildSaasApi. The reply is read into a ResponseData whose only field is _nouse.
 */
package com.telberen.client.api.device.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GrantPermissionSet extends SaasApiRequest {
		
	public static class RequestData {
		public String deviceId;
		/**
		 * As a primitive it is always serialized, so leaving it unset sends false rather than
		 * omitting it.
		 */
		public boolean isEnabled;
		public String type;
	}
	
	public static class ResponseData {
		/**
		 * Stays 0 unless the reply contains a _nouse key.
		 */
		public int _nouse;
	}
	
	public GrantPermissionSet() {
		super();
	}

	public RequestData data = new RequestData();


	
	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildSaasApi("device.manager.GrantPermissionSet", gson.toJson(data), "3421");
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
