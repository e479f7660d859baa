/*
 * Wraps the cloud.record.QueryCondensedRecords call: RequestData becomes Gson JSON for
 * buildSaasApi with a fixed code string, and Response maps the reply's records onto ResponseData,
 * whose records carry startTime and timeLength rather than createTime and length.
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

public class QueryCondensedRecords extends SaasApiRequest {

	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		return buildSaasApi("cloud.record.QueryCondensedRecords", new Gson().toJson(data), "3421");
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
				// A failed parse only prints its trace, and data then stays null.
				data = gson.fromJson(dataJson.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}

	}

	static public class ResponseData {

		public List<RecordsElement> records = new ArrayList<RecordsElement>();
		static public class RecordsElement {
			public String channelId;
			public String channelName;
			public String deviceId;
			public long recordId;
			public String recordPath;
			public String region;
			public int size;
			public String startTime;
			public String thumbUrl;
			public int timeLength;
			public String type;
		}

	}

	static public class RequestData {

		/**
		 * A String here, unlike the int count of the sibling requests, so it is left out of the
		 * JSON when null instead of being sent as 0.
		 */
		public String count;
		public long recordId;
		public String type;

	}

}
