/*
 * Wraps the cloud.record.QueryMixCloudRecords call, sending RequestData as Gson JSON through
 * buildSaasApi with a fixed code string and mapping the reply onto ResponseData. Each returned
 * record carries its own encryption mode and secret, flags and local begin and end times.
 */
package com.telberen.client.api.cloud.record;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QueryMixCloudRecords extends SaasApiRequest {

	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		return buildSaasApi("cloud.record.QueryMixCloudRecords", new Gson().toJson(data), "74529");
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

		public List<RecordsElement> records = new ArrayList<RecordsElement>();
		static public class RecordsElement {
			public int encryptMode;
			public String encryptSecret;
			public int flags;
			public String localBeginTime;
			public String localEndTime;
			public long recordId;
			public String recordPath;
			public String region;
			/**
			 * Read as long, so sizes past the int range parse here, unlike the int size fields of
			 * the other record queries.
			 */
			public long size;
			public String thumbUrl;
			public String type;
		}

	}

	static public class RequestData {

		public String channelId;
		public int count;
		public String deviceId;
		public String localBeginTime;
		public String localEndTime;
		public long recordId;
		/**
		 * Serialised as an empty JSON array when nothing is added, not omitted.
		 */
		public List<String> tag = new ArrayList<String>();

	}

}
