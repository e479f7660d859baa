/*
 * Wraps the cloud.record.QueryCondensedRecordList call, sending the filled RequestData as Gson
 * JSON through buildSaasApi with a fixed code string. The reply is read into a flat records list,
 * with no per-day grouping and no productId or repository on each record.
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

public class QueryCondensedRecordList extends SaasApiRequest {

	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		// Unset String filters are dropped from the JSON, while count and recordId are always
		// sent, as 0 when not set.
		return buildSaasApi("cloud.record.QueryCondensedRecordList", new Gson().toJson(data), "3421");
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
		 * Stays an empty list when the reply has no records key, because Gson runs the field
		 * initialiser through the no-argument constructor.
		 */
		public List<RecordsElement> records = new ArrayList<RecordsElement>();
		static public class RecordsElement {
			public String channelId;
			public String channelName;
			public String createTime;
			public String deviceId;
			public int length;
			public long recordId;
			public String recordPath;
			public String region;
			public int size;
			public String thumbUrl;
			public String type;
		}

	}

	static public class RequestData {

		public String beginTime;
		public String channelId;
		public int count;
		public String deviceId;
		public String endTime;
		public long recordId;
		public String type;

	}

}
