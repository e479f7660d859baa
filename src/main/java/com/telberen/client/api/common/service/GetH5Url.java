/*
 * Wraps the common.service.GetH5Url call: protocolVersion goes out as Gson JSON through
 * buildSaasApi with a fixed code string, and Response reads domainAddr, url and a pages list from
 * the reply.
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

public class GetH5Url extends SaasApiRequest {

	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		return buildSaasApi("common.service.GetH5Url", new Gson().toJson(data), "123709");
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

		public String domainAddr;
		public String url;
		public List<PagesElement> pages = new ArrayList<PagesElement>();
		/**
		 * Unlike the GetH5Pages entries, these hold only type and updateTime, so a per-page url
		 * key in the reply is ignored.
		 */
		static public class PagesElement {
			public String type;
			public String updateTime;
		}

	}

	static public class RequestData {

		/**
		 * When null it is left out of the JSON.
		 */
		public String protocolVersion;

	}

}
