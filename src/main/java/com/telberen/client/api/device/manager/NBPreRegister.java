/*
 * Registers through device.manager.NBPreRegister. The caller fills data, and build() turns the
 * whole object, including the nested Other and Location, into JSON for buildSaasApi. The reply
 * yields one deviceId.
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

public class NBPreRegister extends SaasApiRequest {
		
	public static class RequestData {
		
		public static class Location {
			public int ele;
			public int lat;
			public int lon;
		}
		
		public static class Other {
			public int _nouse;
		}
		
		public String auth;
		/**
		 * Because chip is an int it is sent as 0 when not set, unlike the String fields, which are
		 * left out while null.
		 */
		public int chip;
		public String desc;
		public String deviceName;
		public String imei;
		public String obsv;
		public String protocol;
		/**
		 * Other, tags and location are created up front, so they are always sent. For example, an
		 * untouched request carries "other":{"_nouse":0}, "tags":[] and a location with three
		 * zeros.
		 */
		public Other other = new RequestData.Other();
		public List<String> tags = new ArrayList<String>();
		public RequestData.Location location = new Location();
	}
	
	public static class ResponseData {
		
		public String deviceId;
	}
	
	public NBPreRegister() {
		super();
	}

	public RequestData data = new RequestData();


	
	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildSaasApi("device.manager.NBPreRegister", gson.toJson(data), "3421");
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
				// On JsonParseException the trace is printed and data stays null, so no deviceId
				// can be read.
				data = gson.fromJson(json.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}				
	}

}
