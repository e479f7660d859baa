/*
 * Lists the keys stored on one alarm-device accessory. The request names deviceId and accessoryId,
 * and build serializes it to JSON with Gson for buildSaasApi. parseData maps the reply into a list
 * of key records. Each record carries keyId, type, bManager, account number, creation and failure
 * times in UTC and local form, name and enable state, all as strings.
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

public class TransferGetApKeys extends SaasApiRequest{

	public RequestData data = new RequestData();

	public static class RequestData {
		public final String url = "/device/alarmdevice/key/";
		public String deviceId;
		public String accessoryId;

	}

	@Override
	public boolean build() {
		return buildSaasApi("transfer.alarmdevice.TransferGetApKeys", new Gson().toJson(data), "3421");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	public static class ResponseData {

		public static class KeysElement {
			public String keyId;
			public String type;
			public String bManager;
			public String accountNumber;
			public String createUtcTime;
			public String createLocaltime;
			public String failedUtcTime;
			public String failedLocaltime;
			public String name;
			public String enable;

		}

		/**
		 * Initialized empty so that a reply without keys still yields an empty list, because Gson
		 * builds this class through its no-argument constructor.
		 */
		public List<KeysElement> keys = new ArrayList<KeysElement>();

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
