/*
 * Queries device.manager.PullRecordPlanGet with channelId and deviceId as JSON through
 * buildSaasApi. The reply fills limitTime, upstream and a list of rules. Each rule has string
 * times and int stream and type.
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

public class PullRecordPlanGet extends SaasApiRequest {
		
	public static class RequestData {
		public String channelId;
		public String deviceId;
	}
	
	public static class ResponseData {
		/**
		 * limitTime and upstream are plain ints, so each reads 0 when its key is missing.
		 */
		public int limitTime;
		public static class RulesElement {
			public String beginTime;
			public String endTime;
			public String period;
			public String pullTime;
			public int stream;
			public int type;
		}
		
		
		public int upstream;
		/**
		 * Empty when the reply has no rules key; otherwise the order follows the JSON array.
		 */
		public List<RulesElement> rules = new ArrayList<ResponseData.RulesElement>();
	}
	
	public PullRecordPlanGet() {
		super();
	}

	public RequestData data = new RequestData();


	
	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildSaasApi("device.manager.PullRecordPlanGet", gson.toJson(data), "3421");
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
				// A non-integer value in an int field raises a JsonParseException subtype, which
				// is caught here: the trace is printed and data stays null.
				data = gson.fromJson(json.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}				
	}

}
