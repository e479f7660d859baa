/*
 * Request for the additional.device.UnbindApplyReview call: build serializes deviceId and action
 * with Gson into the Saas envelope, and the reply's data object is read into Response.data.
 */
package com.telberen.client.api.additional.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class UnbindApplyReview extends SaasApiRequest {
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
		 * Both are Strings, so one left null is omitted from the JSON; with both null the body is
		 * {"data":{}}.
		 */
		public String deviceId;
		public String action;
	}

	public static class ResponseData {
		public int _nouse;
	}

	@Override
	public boolean build() {
		// The revision argument is sent as x-pcs-apiver.
		return buildSaasApi("additional.device.UnbindApplyReview", new Gson().toJson(data), "3421");
	}

}
