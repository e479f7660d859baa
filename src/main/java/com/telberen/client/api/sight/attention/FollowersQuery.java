/*
 * Requests one page of a given user's followers under sight.attention.FollowersQuery and maps the
 * reply into follower entries plus a total. The caller sets userId, start and pageSize on data
 * before build, which serializes them with Gson, then reads Response.data after parseData.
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
 * 获取粉丝列表
 */
public class FollowersQuery extends SaasApiRequest {
	
	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		// All three fields are primitives and are always sent, so unset ones go out as 0; userId
		// 42, start 0, pageSize 20 gives {"userId":42,"start":0,"pageSize":20}.
		return buildSaasApi("sight.attention.FollowersQuery", new Gson()
				.toJson(data), "3421");
	}

	@Override
	public TelberenResponse createResponse() {
		return new FollowersQuery.Response();
	}
	
	public static class Response extends SaasApiResponse {

		public ResponseData data;

		@Override
		public void parseData(JSONObject dataJson) {
			Gson gson = new Gson();
			try {
				// A mismatched reply only prints the exception and leaves data null.
				data = gson.fromJson(dataJson.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}

		}

	}
	
	public static class RequestData {

		/**
		 * 目标用户ID
		 */
		public long userId;
		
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

		public List<FollowersElement> followers = new ArrayList<FollowersElement>();
		/**
		 * Read from its own key, not derived from followers, so it can exceed the size of one
		 * page.
		 */
		public long total;

		public static class FollowersElement {

			public String name;
			public String avatarUrl;
			public boolean followedFlag;
			public boolean followFlag;
			public long userId;

		}

	}
}
