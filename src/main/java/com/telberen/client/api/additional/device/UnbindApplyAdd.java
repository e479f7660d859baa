/*
 * Request for the additional.device.UnbindApplyAdd call: build serializes the eight string fields
 * with Gson into the Saas envelope, and the reply's randomCode is read into Response.data.
 */
package com.telberen.client.api.additional.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class UnbindApplyAdd extends SaasApiRequest {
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
				// Gson matches reply keys to fields by name; on a mismatch the exception is
				// printed and data stays null.
				data = gson.fromJson(jsonObject.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Every field is a String, so any left null is dropped from the JSON rather than sent as null.
	 */
	public static class RequestData {
		public String deviceId;
		public String applicant;
		public String phoneNum;
		public String randomCode;
		public String gesturePic;
		public String devicePic;
		public String signPic;
		public String identifyDeviceId;
	}

	public static class ResponseData {
		public String randomCode;
	}

	@Override
	public boolean build() {
		// The revision argument is stored and sent as x-pcs-apiver.
		return buildSaasApi("additional.device.UnbindApplyAdd", new Gson().toJson(data), "197219");
	}

}
