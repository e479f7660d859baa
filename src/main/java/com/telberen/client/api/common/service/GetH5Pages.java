/*
 * Wraps the common.service.GetH5Pages call: build sends RequestData as Gson JSON through
 * buildSaasApi with a fixed code string, and Response reads a list of pages, each with type,
 * updateTime and url.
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

public class GetH5Pages extends SaasApiRequest {

	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		return buildSaasApi("common.service.GetH5Pages", new Gson().toJson(data), "106017");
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
				// On a JsonParseException the trace is printed and data stays null, so callers
				// must check it before reading pages.
				data = gson.fromJson(dataJson.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}

	}

	static public class ResponseData {

		public List<PagesElement> pages = new ArrayList<PagesElement>();
		static public class PagesElement {
			public String type;
			public String updateTime;
			public String url;
		}

	}

	static public class RequestData {

		/**
		 * Always serialised, so the request body is {"_nouse":0} unless set.
		 */
		public int _nouse;

	}

}
