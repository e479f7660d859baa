/*
 * Reads per-channel alarm-input settings from a device. build serializes RequestData with Gson,
 * including its fixed url field, and sends it through buildSaasApi as
 * transfer.ability.AlarmInAbilityGet. The Response decodes the reply into channelId and enable
 * pairs.
 */
package com.telberen.client.api.transfer.ability;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AlarmInAbilityGet extends SaasApiRequest {

	public static class RequestData {

		public static class Content {
			/**
			 * In the JSON this list is nested under content. Left empty, it is sent as [].
			 */
			public List<Integer> channels = new ArrayList<Integer>();
		}

		/**
		 * Gson serializes final instance fields, so this path goes into every request body next to
		 * deviceId and content.
		 */
		public final String url = "/device/alarmIn/ability/query";

		public String deviceId;
		public Content content = new Content();
	}

	public static class ResponseData {

		public static class ChannelsElement {
			public int channelId;
			public String enable;
		}

		public List<ChannelsElement> channels = new ArrayList<ChannelsElement>();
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

	public AlarmInAbilityGet() {
		data = new RequestData();
	}

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildSaasApi("transfer.ability.AlarmInAbilityGet", gson.toJson(data),
				"3421");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
}
