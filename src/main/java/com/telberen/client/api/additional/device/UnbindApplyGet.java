/*
 * Request for the additional.device.UnbindApplyGet call: build serializes applyId with Gson into
 * the Saas envelope, and the reply is read into Response.data.
 */
package com.telberen.client.api.additional.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class UnbindApplyGet extends SaasApiRequest {
	public RequestData data = new RequestData();

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	public static class Response extends SaasApiResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject jsonObject) {
			Gson gson = new Gson();
			try {
				// Gson matches keys by name; on a mismatch the exception is printed and data stays
				// null.
				data = gson.fromJson(jsonObject.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	public static class RequestData {
		/**
		 * Primitive, so an unset value is sent as {"data":{"applyId":0}}.
		 */
		public long applyId;
	}

	public static class ResponseData {
		public String explain;
		public String deviceId;
		public long applyId;
		public int status;
		public long createTime;
		public long updateTime;
		/**
		 * Absent from the reply, the primitive fields keep 0 and false.
		 */
		public boolean isExpired;
	}

	@Override
	public boolean build() {
		return buildSaasApi("additional.device.UnbindApplyGet", new Gson().toJson(data), "3421");
	}

}
