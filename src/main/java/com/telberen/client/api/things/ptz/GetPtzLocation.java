/*
 * Requests PTZ readings for a device channel. build serializes deviceId and channelId with Gson
 * and sends them through buildSaasApi as things.ptz.GetPtzLocation, and the Response from
 * createResponse decodes the reply into five double values.
 */
package com.telberen.client.api.things.ptz;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetPtzLocation extends SaasApiRequest {

	public static class RequestData {
		public String deviceId;
		public String channelId;
	}

	/**
	 * Keys missing from the reply leave these at 0.0, which cannot be told apart from a real zero
	 * reading.
	 */
	public static class ResponseData {
		public double focal;
		public double fov;
		public double horizontal;
		public double vertical;
		public double zoom;
	}

	public static class Response extends SaasApiResponse {
		public ResponseData data;

		/**
		 * A JsonParseException is only printed, so data keeps its previous value, which is null on
		 * a fresh Response, and callers must check it.
		 */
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

	public GetPtzLocation() {
		data = new RequestData();
	}

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildSaasApi("things.ptz.GetPtzLocation", gson.toJson(data),
				"3421");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
}
