/*
 * Reads the open-close state of one alarm-device accessory, identified by deviceId and
 * accessoryId, and returns it as a single type string. build serializes RequestData, url included,
 * to JSON with Gson for buildSaasApi. createResponse supplies the Response whose parseData maps
 * the reply.
 */
package com.telberen.client.api.transfer.alarmdevice;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class DoorsensorStateGet extends SaasApiRequest{

	public RequestData data = new RequestData();

	public static class RequestData {
		public final String url = "/device/alarmdevice/open-close-state/";
		public String deviceId;
		public String accessoryId;

	}

	@Override
	public boolean build() {
		return buildSaasApi("transfer.alarmdevice.DoorsensorStateGet", new Gson().toJson(data), "3421");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	public static class ResponseData {

		public String type;

	}

	public static class Response extends SaasApiResponse {

		public ResponseData data;

		@Override
		public void parseData(JSONObject data) {
			Gson gson = new Gson();
			try {
				// On a JsonParseException the trace is printed and data keeps its previous value,
				// which is null for a fresh Response.
				this.data = gson.fromJson(data.toString(), ResponseData.class);
			} catch (JsonParseException jsonParseException) {
				jsonParseException.printStackTrace();
			}
		}
	}
}
