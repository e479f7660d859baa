/*
 * Sets a plan through device.manager.PullRecordPlanSet. The caller fills channelId, deviceId,
 * limitTime, upstream and rules, and build() sends them as JSON through buildSaasApi. The Response
 * reads a reply holding only _nouse.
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

public class PullRecordPlanSet extends SaasApiRequest {
		
	public static class RequestData {
		/**
		 * Has the same fields as PullRecordPlanGet.ResponseData.RulesElement, so a fetched rule
		 * can be copied into a new request one field at a time.
		 */
		public static class RulesElement {
			public String beginTime;
			public String endTime;
			public String period;
			public String pullTime;
			public int stream;
			public int type;
		}
		
		
		public String channelId;
		public String deviceId;
		/**
		 * limitTime and upstream are ints, so they are always sent, as 0 when not set.
		 */
		public int limitTime;
		public int upstream;
		public List<RulesElement> rules = new ArrayList<RequestData.RulesElement>();
	}
	
	public static class ResponseData {
		public int _nouse;
	}
	
	public PullRecordPlanSet() {
		super();
	}

	public RequestData data = new RequestData();


	
	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildSaasApi("device.manager.PullRecordPlanSet", gson.toJson(data), "3421");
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
