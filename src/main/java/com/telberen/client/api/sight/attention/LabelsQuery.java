/*
 * Fetches interest labels of a given type under sight.attention.LabelsQuery and maps them with
 * their follow state. The caller sets data.type before build and reads Response.data after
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
 * 获取兴趣标签列表
 *
 */
public class LabelsQuery extends SaasApiRequest {
	
	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		// An unset type is null and is left out, so the request body becomes {}.
		return buildSaasApi("sight.attention.LabelsQuery", new Gson()
				.toJson(data), "3421");
	}

	@Override
	public TelberenResponse createResponse() {
		return new LabelsQuery.Response();
	}
	
	public static class Response extends SaasApiResponse {

		public ResponseData data;

		@Override
		public void parseData(JSONObject dataJson) {
			Gson gson = new Gson();
			try {
				// If the reply does not match, the error is printed and data remains null.
				data = gson.fromJson(dataJson.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}

		}

	}
	
	public static class RequestData {

		/**
		 * 标签类型
		 */
		public String type;
		
	}
	
	public static class ResponseData {

		public List<LabelsElement> labels = new ArrayList<LabelsElement>();
		/**
		 * Taken from the reply's own size key, not computed from labels.size().
		 */
		public int size;

		public static class LabelsElement {

			public long labelId;
			public String name;
			public String imgUrl;
			public boolean isFollowed;
			public String type;
		}

	}
	
	
}
