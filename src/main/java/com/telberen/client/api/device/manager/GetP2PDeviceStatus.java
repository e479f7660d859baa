/*
 * Sends device.manager.GetP2PDeviceStatus. Callers set data.deviceId and call build() to serialize
 * it for buildSaasApi, and the Response from createResponse() reads the status string from the
 * reply.
 */
package com.telberen.client.api.device.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetP2PDeviceStatus extends SaasApiRequest {
		
	public static class RequestData {
		public String deviceId;
	}
	
	public static class ResponseData {
		public String status;
	}
	
	public GetP2PDeviceStatus() {
		super();
	}

	public RequestData data = new RequestData();


	
	@Override
	public boolean build() {
		Gson gson = new Gson();
		// Serialization happens here, so deviceId must be set before build(); a null deviceId
		// yields {}.
		return buildSaasApi("device.manager.GetP2PDeviceStatus", gson.toJson(data), "3421");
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
				// A failed parse prints the trace and leaves data null on a fresh Response.
				data = gson.fromJson(json.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}				
	}

}
