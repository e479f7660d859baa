/*
 * Sends device.manager.NotifySnapPicture with channelId, deviceId and type as JSON through
 * buildSaasApi. The Response reads back pictureAddr and token as strings.
 */
package com.telberen.client.api.device.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class NotifySnapPicture extends SaasApiRequest {
		
	public static class RequestData {
		public String channelId;
		public String deviceId;
		public String type;
	}
	
	public static class ResponseData {
		public String pictureAddr;
		public String token;
	}
	
	public NotifySnapPicture() {
		super();
	}

	public RequestData data = new RequestData();


	
	@Override
	public boolean build() {
		Gson gson = new Gson();
		// data is serialized at call time, so later changes to data are not part of this request.
		return buildSaasApi("device.manager.NotifySnapPicture", gson.toJson(data), "3421");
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
				// A reply missing either key leaves pictureAddr or token null; a
				// JsonParseException prints its trace and leaves data null.
				data = gson.fromJson(json.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}				
	}

}
