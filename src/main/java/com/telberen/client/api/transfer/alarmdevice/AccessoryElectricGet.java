/*
 * Reads the power reading of one alarm-device accessory: the request names deviceId and
 * accessoryId, and the reply gives an int electric value with type and mode strings. build
 * serializes RequestData to JSON with Gson for buildSaasApi, and parseData maps the reply onto
 * ResponseData.
 */
package com.telberen.client.api.transfer.alarmdevice;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class AccessoryElectricGet extends SaasApiRequest{

	public RequestData data = new RequestData();

	public static class RequestData {
		public final String url = "/device/alarmdevice/electric/";
		public String deviceId;
		public String accessoryId;

	}

	@Override
	public boolean build() {
		return buildSaasApi("transfer.alarmdevice.AccessoryElectricGet", new Gson().toJson(data), "3421");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	public static class ResponseData {

		/**
		 * A reply lacking this key leaves it at 0, which cannot be told apart from a reported
		 * zero.
		 */
		public int electric;

		public String elecType;

		public String elecMode;

	}

	public static class Response extends SaasApiResponse {

		public ResponseData data;

		@Override
		public void parseData(JSONObject data) {
			Gson gson = new Gson();
			try {
				this.data = gson.fromJson(data.toString(), ResponseData.class);
			} catch (JsonParseException jsonParseException) {
				jsonParseException.printStackTrace();
			}
		}
	}
}
