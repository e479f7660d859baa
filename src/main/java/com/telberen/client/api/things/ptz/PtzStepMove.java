/*
 * Sends a step movement to a device channel's PTZ. build serializes deviceId, channelId, position
 * and zoom with Gson and passes them to buildSaasApi as things.ptz.PtzStepMove. The reply is
 * decoded into a ResponseData holding only _nouse.
 */
package com.telberen.client.api.things.ptz;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class PtzStepMove extends SaasApiRequest {

	public static class RequestData {
		public String deviceId;
		public String channelId;
		/**
		 * Unlike in PtzMove, position and zoom are Strings here, and Gson omits any left null. An
		 * unset one is therefore absent from the request rather than sent as 0.
		 */
		public String position;
		public String zoom;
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

	public PtzStepMove() {
		data = new RequestData();
	}

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildSaasApi("things.ptz.PtzStepMove", gson.toJson(data), "71798");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
}
