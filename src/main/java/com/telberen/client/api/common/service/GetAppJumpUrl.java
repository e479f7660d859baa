/*
 * Wraps the common.service.GetAppJumpUrl call: build sends RequestData as Gson JSON to
 * buildSaasApi with a fixed code string, and Response reads a list of name and url pairs from the
 * reply.
 */
package com.telberen.client.api.common.service;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetAppJumpUrl extends SaasApiRequest {

	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		return buildSaasApi("common.service.GetAppJumpUrl", new Gson().toJson(data), "66617");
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
		 * The field name matches the reply key jump_urls exactly, and renaming it would leave the
		 * list empty after parsing.
		 */
		public List<Jump_urlsElement> jump_urls = new ArrayList<Jump_urlsElement>();
		static public class Jump_urlsElement {
			public String name;
			public String url;
		}

	}

	static public class RequestData {

		/**
		 * The int is always serialised, so the request body is {"_nouse":0} unless this is set.
		 */
		public int _nouse;

	}

}
