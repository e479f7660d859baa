/*
 * Wraps the common.service.GetClientCloudSignUrl call: fileName, method, region and usage go out
 * as Gson JSON through buildSaasApi with a fixed code string, and Response reads back signUrl, its
 * region and expires.
 */
package com.telberen.client.api.common.service;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetClientCloudSignUrl extends SaasApiRequest {

	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		return buildSaasApi("common.service.GetClientCloudSignUrl", new Gson().toJson(data), "3421");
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
				// Gson fills only the keys it knows, and extra keys in the reply are ignored.
				data = gson.fromJson(dataJson.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}

	}

	static public class ResponseData {

		/**
		 * A non-integer value here makes the whole parse fail, leaving data null.
		 */
		public long expires;
		public String region;
		public String signUrl;

	}

	static public class RequestData {

		public String fileName;
		public String method;
		public String region;
		public String usage;

	}

}
