/*
 * Wraps the common.service.GetServerConfig call: type goes out as Gson JSON through buildSaasApi
 * with a fixed code string. Response reads relay and p2p settings, a push type, a reset host and a
 * services list of host, port and type entries.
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

public class GetServerConfig extends SaasApiRequest {

	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		return buildSaasApi("common.service.GetServerConfig", new Gson().toJson(data), "180218");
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

		public String isRelay;
		public String p2pAk;
		public String p2pKey;
		public String p2pSk;
		/**
		 * Stays 0 when the key is absent, so 0 cannot be told apart from a missing value.
		 */
		public int pushType;
		public String resetPwdHost;
		public List<ServicesElement> services = new ArrayList<ServicesElement>();
		static public class ServicesElement {
			public String host;
			public int port;
			public String type;
		}

	}

	static public class RequestData {

		/**
		 * Omitted from the JSON when null.
		 */
		public String type;

	}

}
