/*
 * Sends device.manager.RemoteDeviceUnbind with the device ID, channel ID and three delete options
 * as JSON through buildSaasApi, using its own third argument. The reply is read only into _nouse.
 */
package com.telberen.client.api.device.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class RemoteDeviceUnbind extends SaasApiRequest {
		
	public static class RequestData {
		public String channelId;
		/**
		 * The delete options are Strings, not booleans, so whatever text is set is sent as is, and
		 * a null one is left out of the JSON.
		 */
		public String deleteAutoRenewal;
		public String deleteCloudAlarms;
		public String deleteCloudRecords;
		public String deviceId;
	}
	
	public static class ResponseData {
		public int _nouse;
	}
	
	public RemoteDeviceUnbind() {
		super();
	}

	public RequestData data = new RequestData();


	
	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildSaasApi("device.manager.RemoteDeviceUnbind", gson.toJson(data), "103692");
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
