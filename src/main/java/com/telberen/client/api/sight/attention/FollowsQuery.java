/*
 * Requests one page of followed users under sight.attention.FollowsQuery. Unlike the followers
 * query, it sends no target user id, only start and pageSize. The caller fills data before build
 * and reads Response.data after parseData.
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
 * 获取关注列表
 *
 */
public class FollowsQuery extends SaasApiRequest {
	
	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		// With nothing set, the payload is {"start":0,"pageSize":0}, because primitive fields are
		// serialized even at their default.
		return buildSaasApi("sight.attention.FollowsQuery", new Gson()
				.toJson(data), "3421");
	}

	@Override
	public TelberenResponse createResponse() {
		return new FollowsQuery.Response();
	}
	
	public static class Response extends SaasApiResponse {

		public ResponseData data;

		@Override
		public void parseData(JSONObject dataJson) {
			Gson gson = new Gson();
			try {
				// On failure the trace is printed and data stays null.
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
		public int pageSize;
		
	}
	
	public static class ResponseData {

		/**
		 * Starts empty, so a missing follows key gives an empty list.
		 */
		public List<FollowsElement> follows = new ArrayList<FollowsElement>();
		public long total;

		public static class FollowsElement {

			public String name;
			public String avatarUrl;
			public boolean followedFlag;
			public long userId;

		}

	}
}
