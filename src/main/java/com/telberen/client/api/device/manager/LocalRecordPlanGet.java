/*
 * Sends device.manager.LocalRecordPlanGet with channelId and deviceId as JSON through
 * buildSaasApi. The Response from createResponse() reads the reply in parseData into a list of
 * channels. Each channel holds its own list of time rules.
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

public class LocalRecordPlanGet extends SaasApiRequest {
		
	public static class RequestData {
		/**
		 * Null fields are dropped from the JSON, so leaving channelId null sends only deviceId.
		 */
		public String channelId;
		public String deviceId;
	}
	
	public static class ResponseData {
		public static class ChannelsElement {
			public String channelId;
			public static class RulesElement {
				public String beginTime;
				public boolean enable;
				public String endTime;
				public String period;
			}
			
			
			/**
			 * Starts as an empty list, so a channel with no rules key gives an empty list; an
			 * explicit JSON null sets it to null instead.
			 */
			public List<RulesElement> rules = new ArrayList<ResponseData.ChannelsElement.RulesElement>();
		}
		
		
		public List<ChannelsElement> channels = new ArrayList<ResponseData.ChannelsElement>();
	}
	
	public LocalRecordPlanGet() {
		super();
	}

	public RequestData data = new RequestData();


	
	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildSaasApi("device.manager.LocalRecordPlanGet", gson.toJson(data), "3421");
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
				// A JsonParseException prints its trace and leaves data null on a fresh Response.
				data = gson.fromJson(json.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}				
	}

}
