/*
 * Request for the additional.device.UnbindApplyDetail call: build serializes applyId with Gson
 * into the Saas envelope, and the reply's fields are read into Response.data.
 */
package com.telberen.client.api.additional.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class UnbindApplyDetail extends SaasApiRequest {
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
				// Data stays null when the reply carries no data object or Gson rejects it.
				data = gson.fromJson(jsonObject.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	public static class RequestData {
		/**
		 * Primitive, so an unset value is still sent: {"data":{"applyId":0}}.
		 */
		public long applyId;
	}

	public static class ResponseData {
		public String deviceId;
		public String applicant;
		public String phoneNum;
		public String gesturePic;
		public String devicePic;
		public String signPic;
		/**
		 * Missing from the reply, it keeps Java's default of 0.
		 */
		public int versionType;
	}

	@Override
	public boolean build() {
		return buildSaasApi("additional.device.UnbindApplyDetail", new Gson().toJson(data), "197220");
	}

}
