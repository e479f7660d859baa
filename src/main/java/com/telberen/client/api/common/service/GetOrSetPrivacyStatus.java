/*
 * Wraps the common.service.GetOrSetPrivacyStatus call: operateType goes out as Gson JSON through
 * buildSaasApi with a fixed code string, and Response reads a single status string back.
 */
package com.telberen.client.api.common.service;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetOrSetPrivacyStatus extends SaasApiRequest {

	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		return buildSaasApi("common.service.GetOrSetPrivacyStatus", new Gson().toJson(data), "3421");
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
		 * Stays null if the reply has no status key.
		 */
		public String status;

	}

	static public class RequestData {

		/**
		 * If left null the field is omitted and the body is an empty JSON object.
		 */
		public String operateType;

	}

}
