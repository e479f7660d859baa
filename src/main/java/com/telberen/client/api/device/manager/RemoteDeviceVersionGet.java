/*
 * Queries device.manager.RemoteDeviceVersionGet with accessDeviceId as JSON through buildSaasApi.
 * The reply fills canBeUpgrade, the current version and a nested upgradeInfo block.
 */
package com.telberen.client.api.device.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class RemoteDeviceVersionGet extends SaasApiRequest {
		
	public static class RequestData {
		public String accessDeviceId;
	}
	
	public static class ResponseData {
		public static class UpgradeInfo {
			public String appForecedDecs;
			public String description;
			/**
			 * Held as a String, not a boolean; Gson also accepts a JSON true or false here and
			 * stores it as text.
			 */
			public String isAppForced;
			public String packageUrl;
			public String version;
		}
		
		
		public boolean canBeUpgrade;
		/**
		 * Created up front, so a reply without upgradeInfo leaves an object whose fields are all
		 * null; a JSON null replaces it with null.
		 */
		public UpgradeInfo upgradeInfo = new ResponseData.UpgradeInfo();
		public String version;
	}
	
	public RemoteDeviceVersionGet() {
		super();
	}

	public RequestData data = new RequestData();


	
	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildSaasApi("device.manager.RemoteDeviceVersionGet", gson.toJson(data), "3421");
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
				// On JsonParseException the trace is printed and data stays null.
				data = gson.fromJson(json.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}				
	}

}
