/*
 * Reads Wi-Fi link details of a device for a list of channels. build serializes deviceId and the
 * channels list with Gson and passes it to buildSaasApi as things.wifi.CurrentWifiInfoGet. The
 * Response then decodes the reply's wifiInfo array into WifiInfoElement objects, which stay an
 * empty list when the key is absent.
 */
package com.telberen.client.api.things.wifi;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CurrentWifiInfoGet extends SaasApiRequest {

	public static class RequestData {
		public String deviceId;
		/**
		 * This is sent as [] when the caller adds no channel numbers, rather than left out.
		 */
		public List<Integer> channels = new ArrayList<Integer>();
	}

	public static class ResponseData {
		public static class WifiInfoElement {
			public String channel;
			public String channelId;
			public String wifiType;
			public boolean linkEnable;
			public String isRepeater;
			public String sigStrength;
			public int intensity;
			public String alias;
			/**
			 * Gson matches JSON keys to field names exactly, so SSID and BSSID are filled only
			 * when the reply spells them in uppercase.
			 */
			public String SSID;
			public String BSSID;
		}

		public List<WifiInfoElement> wifiInfo = new ArrayList<WifiInfoElement>();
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

	public CurrentWifiInfoGet() {
		data = new RequestData();
	}

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildSaasApi("things.wifi.CurrentWifiInfoGet", gson.toJson(data),
				"140852");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

}
