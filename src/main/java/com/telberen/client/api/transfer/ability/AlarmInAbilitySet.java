/*
 * Writes per-channel alarm-input settings to a device. The caller adds ChannelsElement entries to
 * data.content.channels, and build serializes RequestData with Gson, fixed url included, and
 * passes it to buildSaasApi as transfer.ability.AlarmInAbilitySet. The reply becomes a
 * ResponseData holding only _nouse.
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

public class AlarmInAbilitySet extends SaasApiRequest {

	public static class RequestData {

		public static class Content {
			public static class ChannelsElement {
				public int channelId;
				public String enable;
			}

			public List<ChannelsElement> channels = new ArrayList<ChannelsElement>();
		}

		/**
		 * Gson includes final fields, so this config path is always serialized. It differs from
		 * the query path in AlarmInAbilityGet, while both requests use the same channelId and
		 * enable element shape.
		 */
		public final String url = "/device/alarmIn/ability/config";

		public String deviceId;
		public Content content = new Content();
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

	public AlarmInAbilitySet() {
		data = new RequestData();
	}

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildSaasApi("transfer.ability.AlarmInAbilitySet", gson.toJson(data),
				"3421");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
}
