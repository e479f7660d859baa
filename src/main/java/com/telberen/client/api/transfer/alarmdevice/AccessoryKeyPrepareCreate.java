/*
 * Sends an entry-key request for one alarm-device accessory, carrying an account number inside
 * content. build serializes RequestData, its url included, to JSON with Gson for buildSaasApi. The
 * reply is mapped into a ResponseData holding a single int field.
 */
package com.telberen.client.api.transfer.alarmdevice;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class AccessoryKeyPrepareCreate extends SaasApiRequest{

	public RequestData data = new RequestData();

	public static class RequestData {
		public final String url = "/device/alarmdevice/entry-key/";
		public String deviceId;
		public String accessoryId;
		public Content content = new Content();

		public static class Content {

			/**
			 * Left null, this key is omitted from content in the JSON, because Gson skips null
			 * fields.
			 */
			public String accountNumber;
		}

	}

	@Override
	public boolean build() {
		return buildSaasApi("transfer.alarmdevice.AccessoryKeyPrepareCreate", new Gson().toJson(data), "3421");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	public static class ResponseData {

		public int _nouse;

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
