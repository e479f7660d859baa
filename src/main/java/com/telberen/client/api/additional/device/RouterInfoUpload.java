/*
 * Request for the additional.device.RouterInfoUpload call; build serializes data with Gson into
 * the Saas envelope, and the reply's data object is read into Response.data.
 */
package com.telberen.client.api.additional.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class RouterInfoUpload extends SaasApiRequest {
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
		 * Left null, it is omitted by Gson and the body becomes {"data":{}}.
		 */
		public String routerModel;
	}

	public static class ResponseData {
		public int _nouse;
	}

	@Override
	public boolean build() {
		// The revision argument is sent as x-pcs-apiver.
		return buildSaasApi("additional.device.RouterInfoUpload", new Gson().toJson(data), "74609");
	}

}
