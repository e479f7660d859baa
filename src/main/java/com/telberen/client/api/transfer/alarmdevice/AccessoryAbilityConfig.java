/*
 * Asks the service to set abilities of one alarm-device accessory, each given as a type and enable
 * string. build turns the whole RequestData tree into JSON with Gson and passes it to buildSaasApi
 * with the API name. The Response from createResponse later maps the reply data back with Gson.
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

public class AccessoryAbilityConfig extends SaasApiRequest{

	public RequestData data = new RequestData();
	
	public static class RequestData {
		/**
		 * Gson writes final instance fields too, so this path is sent inside the JSON body next to
		 * the ids.
		 */
		public final String url = "/device/alarmdevice/abilityV1/config/";
		public String deviceId;
		public String accessoryId;
		public Content content = new Content();

		public static class Content {

			public static class TypesElement {
				public String type;
				public String enable;

			}

			public List<TypesElement> types = new ArrayList<TypesElement>();

		}

	}

	@Override
	public boolean build() {
		return buildSaasApi("transfer.alarmdevice.AccessoryAbilityConfig", new Gson().toJson(data), "3421");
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
				// A reply that fails to map only prints a trace, leaving data null on a freshly
				// created Response.
				this.data = gson.fromJson(data.toString(), ResponseData.class);
			} catch (JsonParseException jsonParseException) {
				jsonParseException.printStackTrace();
			}
		}
	}
}
