/*
 * Requests Wi-Fi state for one device. build sends only deviceId, serialized with Gson, through
 * buildSaasApi as things.wifi.GetDeviceWifiStateFromServer. The Response decodes the reply into
 * linkEnable, SSID, sigStrength and intensity.
 */
package com.telberen.client.api.things.wifi;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetDeviceWifiStateFromServer extends SaasApiRequest {

	public static class RequestData {
		public String deviceId;

	}

	public static class ResponseData {
		public boolean linkEnable;
		public String SSID;
		public String sigStrength;
		/**
		 * intensity is a String here, unlike the int in CurrentWifiInfoGet. Gson's string adapter
		 * also accepts a JSON number and keeps its text.
		 */
		public String intensity;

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

	public GetDeviceWifiStateFromServer() {
		data = new RequestData();
	}

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildSaasApi("things.wifi.GetDeviceWifiStateFromServer",
				gson.toJson(data), "3421");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
}
