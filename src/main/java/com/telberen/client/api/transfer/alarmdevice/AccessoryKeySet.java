/*
 * Sends a key update for one alarm-device accessory, posting to a rename path a list of keys. Each
 * key gives type, id, name, old and new key, an enable flag and failure times, all as strings.
 * build serializes RequestData to JSON with Gson for buildSaasApi, and parseData maps the reply
 * into a ResponseData with one int field.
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

public class AccessoryKeySet extends SaasApiRequest{

	public RequestData data = new RequestData();

	public static class RequestData {
		public final String url = "/device/alarmdevice/key/rename/";
		public String deviceId;
		public String accessoryId;
		public Content content = new Content();

		public static class Content {

			public static class KeysElement {
				public String type;
				public String keyId;
				public String name;
				public String oldKey;
				public String newKey;
				public String enable;
				public String failedUtcTime;
				public String failedLocaltime;

			}

			/**
			 * Gson writes only the non-null fields of each element, so unset key fields are absent
			 * from the JSON rather than sent as null.
			 */
			public List<KeysElement> keys = new ArrayList<KeysElement>();

		}

	}

	@Override
	public boolean build() {
		return buildSaasApi("transfer.alarmdevice.AccessoryKeySet", new Gson().toJson(data), "3421");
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
