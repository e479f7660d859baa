/*
 * Asks whether each listed target is followed, under sight.attention.StatusQuery, and maps back a
 * list of the same element shape. Request and response use separate nested element classes with
 * identical fields. The caller fills statusInfos before build and reads Response.data after
 * parseData.
 */
package com.telberen.client.api.sight.attention;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查询是否关注
 *
 */
public class StatusQuery extends SaasApiRequest {
	
	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		// One element with resourceType null and attentId 8 serializes as
		// {"statusInfos":[{"attentId":8,"isFollowed":false}]}.
		return buildSaasApi("sight.attention.StatusQuery", new Gson()
				.toJson(data), "3421");
	}

	@Override
	public TelberenResponse createResponse() {
		return new StatusQuery.Response();
	}
	
	public static class Response extends SaasApiResponse {

		public ResponseData data;

		@Override
		public void parseData(JSONObject dataJson) {
			Gson gson = new Gson();
			try {
				// On failure the trace is printed and data remains null.
				data = gson.fromJson(dataJson.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}

		}

	}
	
	public static class RequestData {

		/**
		 * 查询列表
		 */
		public List<StatusInfosElement> statusInfos = new ArrayList<StatusInfosElement>();

		/**
		 * isFollowed is a primitive, so it is always sent, as false when unset.
		 */
		public static class StatusInfosElement {

			public String resourceType;
			public long attentId;
			public boolean isFollowed;

		}

	}
	
	public static class ResponseData {

		/**
		 * 返回结果
		 */
		public List<StatusInfosElement> statusInfos = new ArrayList<StatusInfosElement>();

		/**
		 * Each returned entry is matched to a request only through its own resourceType and
		 * attentId fields.
		 */
		public static class StatusInfosElement {

			public String resourceType;
			public long attentId;
			public boolean isFollowed;

		}

	}
}
