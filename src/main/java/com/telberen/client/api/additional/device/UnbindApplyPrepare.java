/*
 * Request for the additional.device.UnbindApplyPrepare call: build serializes data with Gson into
 * the Saas envelope, and the reply's randomCode and gestureRefPic are read into Response.data.
 */
package com.telberen.client.api.additional.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class UnbindApplyPrepare extends SaasApiRequest {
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
				// A type mismatch is printed and leaves data null.
				data = gson.fromJson(jsonObject.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	public static class RequestData {
		/**
		 * Primitive, so the body is always {"data":{"_nouse":0}} unless it is set.
		 */
		public int _nouse;
	}

	public static class ResponseData {
		public String randomCode;
		/**
		 * A key missing from the reply leaves its field null.
		 */
		public String gestureRefPic;
	}

	@Override
	public boolean build() {
		// The revision argument is stored and sent as x-pcs-apiver.
		return buildSaasApi("additional.device.UnbindApplyPrepare", new Gson().toJson(data), "197202");
	}

}
