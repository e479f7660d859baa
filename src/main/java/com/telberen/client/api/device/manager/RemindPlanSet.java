/*
 * Sets a plan through device.manager.RemindPlanSet. The caller sets channelId, deviceId and rules,
 * and build() serializes them for buildSaasApi. The Response reads a reply that carries only
 * _nouse.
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

public class RemindPlanSet extends SaasApiRequest {
		
	public static class RequestData {
		public String channelId;
		public String deviceId;
		/**
		 * Has the same fields as the rule type in RemindPlanGet, so fetched rules can be copied
		 * here one field at a time.
		 */
		public static class RulesElement {
			public String beginTime;
			public boolean enable;
			public String endTime;
			public String period;
		}
		
		
		/**
		 * Sent as [] when no rule is added. In each rule, enable is always sent (false if unset),
		 * while null strings are left out.
		 */
		public List<RulesElement> rules = new ArrayList<RequestData.RulesElement>();
	}
	
	public static class ResponseData {
		public int _nouse;
	}
	
	public RemindPlanSet() {
		super();
	}

	public RequestData data = new RequestData();


	
	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildSaasApi("device.manager.RemindPlanSet", gson.toJson(data), "3421");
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
				// A JsonParseException prints a trace, and data then stays null.
				data = gson.fromJson(json.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}				
	}

}
