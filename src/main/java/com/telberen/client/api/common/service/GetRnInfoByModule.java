/*
 * Wraps the common.service.GetRnInfoByModule call: the moduleInfos list goes out as Gson JSON
 * through buildSaasApi with a fixed code string, and Response maps the reply's rnInfoList onto
 * RnInfoListElement entries, each with its package URL, sign and timestamps.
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

public class GetRnInfoByModule extends SaasApiRequest {

	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		return buildSaasApi("common.service.GetRnInfoByModule", new Gson().toJson(data), "194750");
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

		public List<RnInfoListElement> rnInfoList = new ArrayList<RnInfoListElement>();
		static public class RnInfoListElement {
			public long createTime;
			/**
			 * A missing key leaves false, and a JSON string here such as "true" is still parsed by
			 * Gson into the boolean.
			 */
			public boolean forceUpgrade;
			public String moduleInfo;
			public String packFlag;
			public String rnFlag;
			public long rnId;
			public String rnPackageUrl;
			public String sign;
			public long updateTime;
		}

	}

	static public class RequestData {

		/**
		 * Sent as an empty JSON array when no module is added.
		 */
		public List<String> moduleInfos = new ArrayList<String>();

	}

}
