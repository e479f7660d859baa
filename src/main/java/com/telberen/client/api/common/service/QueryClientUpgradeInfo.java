/*
 * Wraps the common.service.QueryClientUpgradeInfo call: multiLangUpdateCode goes out as Gson JSON
 * through buildSaasApi with a fixed code string, and Response reads download URLs, version and
 * status strings into ResponseData.
 */
package com.telberen.client.api.common.service;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class QueryClientUpgradeInfo extends SaasApiRequest {

	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		return buildSaasApi("common.service.QueryClientUpgradeInfo", new Gson().toJson(data), "206489");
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
				// A parse failure prints the trace and leaves data null.
				data = gson.fromJson(dataJson.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}

	}

	static public class ResponseData {

		public String androidUrl;
		public String apkUrl;
		public String appMarket;
		public String iosAppStoreVersion;
		public String iosUrl;
		public String lastVersion;
		public String multiLangUpdate;
		public String updateInfo;
		/**
		 * Every field here is a String, so any JSON scalar is kept as its text and a missing key
		 * leaves null.
		 */
		public String upgradeStatus;

	}

	static public class RequestData {

		/**
		 * Omitted from the JSON when null.
		 */
		public String multiLangUpdateCode;

	}

}
