/*
 * Sends a PTZ movement for a device channel. build serializes deviceId, channelId, the three
 * double values and duration with Gson and passes them to buildSaasApi as things.ptz.PtzMove. The
 * reply becomes a ResponseData holding only _nouse.
 */
package com.telberen.client.api.things.ptz;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class PtzMove extends SaasApiRequest {

	/**
	 * The doubles and duration are primitives, so Gson always sends them, as 0 when unset. Only
	 * Strings left null are dropped from the JSON.
	 */
	public static class RequestData {
		public  String deviceId;
		public  String channelId;
		public  double horizontal;
		public  double vertical;
		public  double zoom;
		public  long duration;
	}

	public static class ResponseData {
		public int _nouse;
	}


	public static class Response extends SaasApiResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject jsonData) {
			Gson gson = new Gson();
			try {
				data = gson.fromJson(jsonData.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	public RequestData data;

	public PtzMove() {
		data = new RequestData();
	}

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildSaasApi("things.ptz.PtzMove", gson.toJson(data), "71798");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
}
