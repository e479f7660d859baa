/*
 * Fetches a range of collected resources under sight.attention.ResourceQuery. The request is sized
 * by start and count, not pageSize. Each item describes one resource with string-typed counts and
 * URLs. Data is set before build, and Response.data is read after parseData.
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
 * 获取收藏的资源列表
 *
 */
public class ResourceQuery extends SaasApiRequest {
	
	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		// Unset, this sends {"start":0,"count":0}; start 10 with count 5 sends
		// {"start":10,"count":5}.
		return buildSaasApi("sight.attention.ResourceQuery", new Gson()
				.toJson(data), "3421");
	}

	@Override
	public TelberenResponse createResponse() {
		return new ResourceQuery.Response();
	}
	
	public static class Response extends SaasApiResponse {

		public ResponseData data;

		@Override
		public void parseData(JSONObject dataJson) {
			Gson gson = new Gson();
			try {
				// If mapping fails, only the stack trace is printed and data stays null.
				data = gson.fromJson(dataJson.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}

		}

	}
	
	public static class RequestData {

		/**
		 * 起始位置
		 */
		public long start;
		
		/**
		 * 返回条数
		 */
		public int count;
	}
	
	public static class ResponseData {
		
		public List<ItemElement> item = new ArrayList<ItemElement>();
		/**
		 * Read separately from the size key, so it is not checked against item.
		 */
		public int size;

		public static class ItemElement {
			
			/**
			 * Declared as String, so numeric JSON values are kept as text, and a caller needing
			 * numbers must parse them.
			 */
			public String prizeCount;
			public String imgUrl;
			public String resourceId;
			public String h5Url;
			public String riserImgUrl;
			public String browseCount;
			public String resourceIntro;
			public String title;
			public String resourceType;
		}
	}
}
