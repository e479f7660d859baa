/*
 * Queries device.manager.TransferRecordGet with deviceId as JSON through buildSaasApi. The reply
 * is read into the account and time strings.
 */
package com.telberen.client.api.device.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class TransferRecordGet extends SaasApiRequest {
		
	public static class RequestData {
		public String deviceId;
	}
	
	public static class ResponseData {
		public String account;
		/**
		 * Kept as the raw string from the reply; nothing here parses it as a date.
		 */
		public String time;
	}
	
	public TransferRecordGet() {
		super();
	}

	public RequestData data = new RequestData();


	
	@Override
	public boolean build() {
		Gson gson = new Gson();
		// The JSON is fixed when build() runs, so deviceId must be set first.
		return buildSaasApi("device.manager.TransferRecordGet", gson.toJson(data), "3421");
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
