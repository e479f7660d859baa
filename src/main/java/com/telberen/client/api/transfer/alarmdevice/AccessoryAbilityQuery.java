/*
 * Queries which abilities of one alarm-device accessory are enabled: the request lists ability
 * types, and the reply returns each type with its enable string. build serializes RequestData, url
 * included, to JSON with Gson for buildSaasApi. createResponse yields the Response whose parseData
 * fills ResponseData.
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

public class AccessoryAbilityQuery extends SaasApiRequest{

	public RequestData data = new RequestData();

	public static class RequestData {
		public final String url = "/device/alarmdevice/abilityV1/query/";
		public String deviceId;
		public String accessoryId;
		public Content content = new Content();

		public static class Content {

			public static class TypesElement {
				public String type;

			}

			/**
			 * Gson leaves null fields out of the JSON by default, so an element with no type set
			 * is sent as an empty object.
			 */
			public List<TypesElement> types = new ArrayList<TypesElement>();

		}

	}

	@Override
	public boolean build() {
		return buildSaasApi("transfer.alarmdevice.AccessoryAbilityQuery", new Gson().toJson(data), "3421");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	public static class ResponseData {

		public static class TypesElement {
			public String type;
			public String enable;

		}

		/**
		 * Gson builds ResponseData through its no-argument constructor, so a reply without a types
		 * key keeps this empty list rather than null.
		 */
		public List<TypesElement> types = new ArrayList<TypesElement>();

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
