/*
 * Lists shared devices through device.manager.SharedPageListGet. acceptUserId, offset and pageSize
 * go out as JSON through buildSaasApi, and the reply is read into deviceList. Each device carries
 * its apList and channels, both nested lists with their own shareFunctions fields. offset and
 * pageSize are passed through unchanged; no paging logic lives here.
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

public class SharedPageListGet extends SaasApiRequest {
		
	public static class RequestData {
		/**
		 * All three are primitives, so all are sent even when unset; an untouched request sends
		 * each one as 0.
		 */
		public long acceptUserId;
		public int offset;
		public int pageSize;
	}
	
	public static class ResponseData {
		public static class DeviceListElement {
			/**
			 * Held as a String, so a JSON number here is read as its text; for example, 4 becomes
			 * "4".
			 */
			public String channelNum;
			public String deviceId;
			public String deviceModel;
			public String name;
			public String productId;
			public String shareFunctions;
			public String shareStatus;
			public static class ApListElement {
				public String apCapacity;
				public String apEnable;
				public String apId;
				public String apModel;
				public String apName;
				/**
				 * The only int in this element, so a missing key reads 0.
				 */
				public int apStatus;
				public String apType;
				public String apVersion;
				public String shareFunctions;
			}
			
			
			public List<ApListElement> apList = new ArrayList<ResponseData.DeviceListElement.ApListElement>();
			public static class ChannelsElement {
				public String ability;
				public String channelId;
				public String channelName;
				public String shareFunctions;
				public String shareStatus;
				public String status;
			}
			
			
			public List<ChannelsElement> channels = new ArrayList<ResponseData.DeviceListElement.ChannelsElement>();
		}
		
		
		/**
		 * Empty when the reply has no deviceList key; the nested apList and channels lists default
		 * to empty in the same way.
		 */
		public List<DeviceListElement> deviceList = new ArrayList<ResponseData.DeviceListElement>();
	}
	
	public SharedPageListGet() {
		super();
	}

	public RequestData data = new RequestData();


	
	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildSaasApi("device.manager.SharedPageListGet", gson.toJson(data), "3421");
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
				// On JsonParseException the trace is printed and data stays null, so a failed page
				// shows up as null data rather than an empty list.
				data = gson.fromJson(json.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}				
	}

}
