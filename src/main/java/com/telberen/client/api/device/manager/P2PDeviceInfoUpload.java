/*
 * Uploads through device.manager.P2PDeviceInfoUpload. The caller sets the device fields and
 * appends ChannelsElement entries to channels. build() serializes all of it for buildSaasApi, and
 * the Response reads a reply holding only _nouse.
 */
package com.telberen.client.api.device.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class P2PDeviceInfoUpload extends SaasApiRequest {
		
	public static class RequestData {
		public static class ChannelsElement {
			public String channelId;
			public String channelName;
			public String channelPictureMode;
		}
		
		
		public String deviceId;
		public String deviceName;
		/**
		 * Goes into the JSON exactly as set; nothing in this class transforms it.
		 */
		public String devicePassword;
		public String deviceUsername;
		/**
		 * Starts empty and is sent as [] when nothing is added; each element sends only its
		 * non-null fields.
		 */
		public List<ChannelsElement> channels = new ArrayList<RequestData.ChannelsElement>();
	}
	
	public static class ResponseData {
		public int _nouse;
	}
	
	public P2PDeviceInfoUpload() {
		super();
	}

	public RequestData data = new RequestData();


	
	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildSaasApi("device.manager.P2PDeviceInfoUpload", gson.toJson(data), "3421");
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
				// A JsonParseException prints its trace and leaves data null.
				data = gson.fromJson(json.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}				
	}

}
