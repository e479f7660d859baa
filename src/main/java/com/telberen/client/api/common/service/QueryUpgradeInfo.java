/*
 * Wraps the common.service.QueryUpgradeInfo call: build sends RequestData as Gson JSON through
 * buildSaasApi with a fixed code string, and Response reads apk URL, versions, publish time and
 * upgrade text into ResponseData.
 */
package com.telberen.client.api.common.service;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class QueryUpgradeInfo extends SaasApiRequest {

	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		return buildSaasApi("common.service.QueryUpgradeInfo", new Gson().toJson(data), "3421");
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

		public String apkUrl;
		public String baseOSVersion;
		public String baseVersion;
		/**
		 * The only non-String field, and false when the key is absent.
		 */
		public boolean forceUpgrade;
		public String lastVersion;
		public String publishTime;
		/**
		 * A String, not a boolean, so a JSON true arrives as the text true.
		 */
		public String redirectToStore;
		public String updateInfo;

	}

	static public class RequestData {

		/**
		 * Always serialised, giving {"_nouse":0} unless set.
		 */
		public int _nouse;

	}

}
