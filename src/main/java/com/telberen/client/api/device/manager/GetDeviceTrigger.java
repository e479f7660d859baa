/*
 * Sends the device.manager.GetDeviceTrigger call and reads its reply. Callers fill data with the
 * three IDs, then build() serializes it to JSON and passes it to buildSaasApi. The Response from
 * createResponse() reads the reply into a list of msgType items.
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

public class GetDeviceTrigger extends SaasApiRequest {
		
	/**
	 * Gson leaves null fields out by default, so an ID left unset is not sent.
	 */
	public static class RequestData {
		public String apId;
		public String deviceId;
		public String productId;
	}
	
	public static class ResponseData {
		public static class ItemElement {
			public String msgType;
		}
		
		
		/**
		 * Starts as an empty list, so a reply with no item key still yields an empty list rather
		 * than null.
		 */
		public List<ItemElement> item = new ArrayList<ResponseData.ItemElement>();
	}
	
	public GetDeviceTrigger() {
		super();
	}

	public RequestData data = new RequestData();


	
	@Override
	public boolean build() {
		Gson gson = new Gson();
		// data is turned into JSON at this moment, so fields changed after build() are not part of
		// the request.
		return buildSaasApi("device.manager.GetDeviceTrigger", gson.toJson(data), "45732");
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
				// On a JsonParseException the trace is printed and data keeps its old value, which
				// is null for a fresh Response.
				data = gson.fromJson(json.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}				
	}

}
