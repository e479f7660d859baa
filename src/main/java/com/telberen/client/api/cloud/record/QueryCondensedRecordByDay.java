/*
 * Wraps the cloud.record.QueryCondensedRecordByDay call. The caller fills the public RequestData,
 * and build serialises it with Gson and passes it to buildSaasApi with the method name and a fixed
 * code string. The Response from createResponse maps the returned data object onto ResponseData,
 * where records are grouped under each day.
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

public class QueryCondensedRecordByDay extends SaasApiRequest {

	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		// Gson omits null Strings but always writes primitives, so an untouched request carries
		// only count 0 and recordId 0.
		return buildSaasApi("cloud.record.QueryCondensedRecordByDay", new Gson().toJson(data), "206350");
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
				// If parsing throws, for example on a size beyond int range, the trace is printed
				// and data stays null.
				data = gson.fromJson(dataJson.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}

	}

	static public class ResponseData {

		public List<ItemListElement> itemList = new ArrayList<ItemListElement>();
		static public class ItemListElement {
			public String day;
			public String reason;
			public List<RecordsElement> records = new ArrayList<RecordsElement>();
			static public class RecordsElement {
				public String channelId;
				public String channelName;
				public String createTime;
				public String deviceId;
				public int length;
				public String productId;
				public long recordId;
				public String recordPath;
				public String region;
				public String repository;
				public int size;
				public String thumbUrl;
				public String type;
			}

		}

	}

	static public class RequestData {

		public String beginTime;
		public String channelId;
		public int count;
		public String deviceId;
		public String endTime;
		public String fileType;
		public String productId;
		public long recordId;
		public String type;

	}

}
