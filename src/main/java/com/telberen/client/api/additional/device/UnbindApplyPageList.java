/*
 * Request for the additional.device.UnbindApplyPageList call: build serializes limit and applyId
 * with Gson into the Saas envelope, and the reply's entries are read into Response.data.applyList.
 */
package com.telberen.client.api.additional.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UnbindApplyPageList extends SaasApiRequest {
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
				// Data stays null when the reply has no data object or Gson rejects it.
				data = gson.fromJson(jsonObject.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	public static class RequestData {
		/**
		 * Both fields are primitive, so both are always sent; untouched they give
		 * {"data":{"limit":0,"applyId":0}}.
		 */
		public int limit;
		public long applyId;
	}

	public static class ResponseData {
		/**
		 * Kept as an empty list when the reply lacks applyList, because Gson builds the object
		 * through its constructor; a JSON null there sets it to null.
		 */
		public List<ApplyListElement> applyList = new ArrayList<ApplyListElement>();

		public static class ApplyListElement {
			public long applyId;
			public int status;
			public String deviceId;
			public String explain;
			public long createTime;
			public long updateTime;
			public boolean isExpired;
		}
	}

	@Override
	public boolean build() {
		// The revision argument is sent as x-pcs-apiver.
		return buildSaasApi("additional.device.UnbindApplyPageList", new Gson().toJson(data), "3421");
	}

}
