/*
 * Wraps the common.service.GetDeviceConfig call: the deviceId is sent as Gson JSON through
 * buildSaasApi with a fixed code string, and Response maps the reply onto ResponseData.
 */
package com.telberen.client.api.common.service;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetDeviceConfig extends SaasApiRequest {

	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		return buildSaasApi("common.service.GetDeviceConfig", new Gson().toJson(data), "3421");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	static public class Response extends SaasApiResponse {

		public ResponseData data;

		@Override
		public void parseData(JSONObject dataJson) {
			Gson gson = new Gson();
			try {
				data = gson.fromJson(dataJson.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}

	}

	static public class ResponseData {

		/**
		 * Ports and flags are all Strings, so numeric or boolean JSON values arrive as text and
		 * callers must convert them.
		 */
		public String port;
		public String privateMediaPort;
		public String privateStreamAbility;
		public String tlsEnable;
		public String tlsPrivatePort;

	}

	static public class RequestData {

		/**
		 * Left null it is omitted, sending an empty JSON object.
		 */
		public String deviceId;

	}

}
