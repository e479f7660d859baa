/*
 * Lists recordings on a device channel between beginTime and endTime. The caller fills
 * RequestData, and build serializes it with Gson and sends it through buildSaasApi as
 * things.record.GetLocalRecords. The Response decodes the reply into sessionId, two string
 * attributes and a list of RecordsElement entries, each with file times, type, stream type, length
 * and tag lists.
 */
package com.telberen.client.api.things.record;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetLocalRecords extends SaasApiRequest {

	public static class RequestData {

		public static class Desc {
			public List<String> ObjectType = new ArrayList<String>();
		}

		public String channelId;
		public String deviceId;
		public String productId;
		public String type;
		/**
		 * Both desc and objectType start non-null, so Gson always sends them. desc goes out as an
		 * object holding the capitalized ObjectType key, and objectType as a top-level list, each
		 * [] when empty.
		 */
		public Desc desc = new Desc();
		public List<String> objectType = new ArrayList<String>();

		/**
		 * limit and start are ints, so they are always sent, as 0 unless the caller sets them.
		 * Null sessionId, beginTime or endTime are left out.
		 */
		public int limit;
		public int start;

		public String sessionId;

		public String beginTime;

		public String endTime;
	}

	public static class ResponseData {

		public static class RecordsElement {
			public String fileName;
			public String beginTime;
			public String endTime;
			public String localBeginTime;
			public String localEndTime;
			public String type;
			public List<String> events = new ArrayList<String>();
			public String streamType;
			public long fileLength;
			public List<String> objectType = new ArrayList<String>();
		}

		public String sessionId;
		public String reverseOrder;
		public String maxRecordNum;

		public List<RecordsElement> records = new ArrayList<RecordsElement>();
	}

	public static class Response extends SaasApiResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject jsonData) {
			Gson gson = new Gson();
			try {
				data = gson.fromJson(jsonData.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	public RequestData data;

	public GetLocalRecords() {
		data = new RequestData();
	}

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildSaasApi("things.record.GetLocalRecords", gson.toJson(data),
				"76729");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

}
