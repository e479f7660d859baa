/*
 * Request for the additional.device.DeviceUsageList call; build serializes data with Gson into the
 * Saas envelope, and the reply's list is read into Response.data.
 */
package com.telberen.client.api.additional.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeviceUsageList extends SaasApiRequest {
	public RequestData data = new RequestData();

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	public static class Response extends SaasApiResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject jsonObject) {
			Gson gson = new Gson();
			try {
				// Stays null when the reply has no data object or Gson rejects it.
				data = gson.fromJson(jsonObject.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	public static class RequestData {
		/**
		 * Primitive, so Gson always writes it: an untouched instance sends {"data":{"_nouse":0}}.
		 */
		public int _nouse;
	}

	public static class ResponseData {
		/**
		 * Kept as an empty list when the reply lacks usageList, because Gson builds the object
		 * through its constructor; a JSON null there sets it to null.
		 */
		public List<UsageListElement> usageList = new ArrayList<UsageListElement>();

		public static class UsageListElement {
			public String usage;
			public String icon;
			public String name;
		}
	}

	@Override
	public boolean build() {
		return buildSaasApi("additional.device.DeviceUsageList", new Gson().toJson(data), "58700");
	}

}
