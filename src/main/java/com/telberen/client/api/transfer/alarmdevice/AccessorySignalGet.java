/*
 * Fetches signal strength for accessories of one alarm device in a single request: the request
 * lists accessory ids, and the reply returns elements each holding an accessory id and an int
 * intensity. build serializes RequestData to JSON with Gson for buildSaasApi, and parseData maps
 * the reply into ResponseData.
 */
package com.telberen.client.api.transfer.alarmdevice;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AccessorySignalGet extends SaasApiRequest{

	public RequestData data = new RequestData();

	public static class RequestData {
		public final String url = "/device/alarmdevice/signal";
		public String deviceId;
		public Content content = new Content();

		public static class Content {
			/**
			 * Named accessoryId but holds a list; Gson sends it as a JSON array, which is empty if
			 * nothing is added.
			 */
			public List<String> accessoryId = new ArrayList<String>();

		}

	}

	@Override
	public boolean build() {
		return buildSaasApi("transfer.alarmdevice.AccessorySignalGet", new Gson().toJson(data), "3421");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	public static class ResponseData {

		public static class SignalElement {
			public String accessoryId;
			/**
			 * Left at 0 when an element has no intensity key.
			 */
			public int intensity;

		}

		public List<SignalElement> signal = new ArrayList<SignalElement>();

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
