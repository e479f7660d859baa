/*
 * Stores a new stream definition string for a device and is the write counterpart of
 * GetStreamDefinition; the mapped reply holds only the int _nouse.
 */
package com.telberen.client.api.device.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class SetStreamDefinition extends SaasApiRequest {

	public SetStreamDefinition() {
		data = new RequestData();
	}

	public static class RequestData {
		public String definition;
		public String deviceId;
	}

	public static class Response extends SaasApiResponse {
		@Override
		public void parseData(JSONObject dataObj) {
			Gson gson = new Gson();
			try {
				// A reply whose data object lacks _nouse still maps cleanly and leaves it at 0;
				// only malformed or mistyped JSON reaches the catch.
				data = gson.fromJson(dataObj.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
		public ResponseData data;
	}

	public static class ResponseData {
		public int _nouse;
	}

	public RequestData data;

	@Override
	public boolean build(){
		return buildSaasApi("device.info.SetStreamDefinition", new Gson().toJson(data), "3421");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
}
