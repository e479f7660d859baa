/*
 * Reads the sensor state of one alarm-device accessory, identified by deviceId and accessoryId,
 * and returns it as a single type string. build serializes RequestData, including the url, to JSON
 * with Gson for buildSaasApi. parseData maps the reply onto ResponseData.
 */
package com.telberen.client.api.transfer.alarmdevice;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class DepartDefenceStateGet extends SaasApiRequest{

	public RequestData data = new RequestData();

	public static class RequestData {
		public final String url = "/device/alarmdevice/sensor-state/";
		public String deviceId;
		public String accessoryId;

	}

	@Override
	public boolean build() {
		return buildSaasApi("transfer.alarmdevice.DepartDefenceStateGet", new Gson().toJson(data), "3421");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	public static class ResponseData {

		/**
		 * Stays null if the reply has no type key, and the whole data object stays null if mapping
		 * fails, so check both.
		 */
		public String type;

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
