/*
 * Request for the additional.device.DeviceUsageAdd call: build serializes data with Gson and hands
 * it to buildSaasApi, and the reply's inner object is read into Response.data.
 */
package com.telberen.client.api.additional.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class DeviceUsageAdd extends SaasApiRequest {
	/**
	 * Fill before build; Gson omits null fields, so an untouched instance sends {"data":{}}.
	 */
	public RequestData data = new RequestData();

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	public static class Response extends SaasApiResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject jsonObject) {
			Gson gson = new Gson();
			try {
				// Gson matches keys to fields by name; on a type mismatch the exception is printed
				// and data stays null.
				data = gson.fromJson(jsonObject.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	public static class RequestData {
		public String productId;
		public String deviceId;
		public String type;
		public String usage;
	}

	public static class ResponseData {
		public int _nouse;
	}

	@Override
	public boolean build() {
		// The third argument is stored and sent as x-pcs-apiver.
		return buildSaasApi("additional.device.DeviceUsageAdd", new Gson().toJson(data), "54794");
	}

}
