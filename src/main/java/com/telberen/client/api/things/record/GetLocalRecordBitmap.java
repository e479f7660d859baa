/*
 * Requests a bitmap string for a device channel and a given year and month. build serializes the
 * request fields with Gson and calls buildSaasApi with things.record.GetLocalRecordBitmap, and the
 * Response from createResponse decodes the reply into its single bitmap field.
 */
package com.telberen.client.api.things.record;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetLocalRecordBitmap extends SaasApiRequest {

	public static class RequestData {
		public String deviceId;
		public String productId;
		public String type;
		public String channelId;
		/**
		 * year and month are primitive longs, so Gson always sends them, and they go out as 0 when
		 * the caller leaves them unset.
		 */
		public long year;
		public long month;
	}

	public static class ResponseData {
		public String bitmap;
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

	public GetLocalRecordBitmap() {
		data = new RequestData();
	}

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildSaasApi("things.record.GetLocalRecordBitmap", gson.toJson(data),
				"71798");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

}
