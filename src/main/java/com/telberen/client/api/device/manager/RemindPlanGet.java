/*
 * Queries device.manager.RemindPlanGet with channelId and deviceId as JSON through buildSaasApi.
 * The reply is read into channels, each with a channelId and its own list of rules.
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

public class RemindPlanGet extends SaasApiRequest {
		
	public static class RequestData {
		/**
		 * If channelId is left null it is dropped from the JSON, and only deviceId is sent.
		 */
		public String channelId;
		public String deviceId;
	}
	
	public static class ResponseData {
		public static class ChannelsElement {
			public String channelId;
			public static class RulesElement {
				public String beginTime;
				/**
				 * Reads false when a rule lacks the enable key.
				 */
				public boolean enable;
				public String endTime;
				public String period;
			}
			
			
			public List<RulesElement> rules = new ArrayList<ResponseData.ChannelsElement.RulesElement>();
		}
		
		
		/**
		 * Gson keeps this empty list when the channels key is missing, but sets it to null when
		 * the reply has "channels":null.
		 */
		public List<ChannelsElement> channels = new ArrayList<ResponseData.ChannelsElement>();
	}
	
	public RemindPlanGet() {
		super();
	}

	public RequestData data = new RequestData();


	
	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildSaasApi("device.manager.RemindPlanGet", gson.toJson(data), "3421");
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
