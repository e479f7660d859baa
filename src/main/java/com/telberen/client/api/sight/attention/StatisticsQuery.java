/*
 * Queries follow and follower counts for one user under sight.attention.StatisticsQuery. The
 * caller sets queryUserId before build and reads Response.data after parseData.
 */
package com.telberen.client.api.sight.attention;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 查询关注数与粉丝数
 *
 */
public class StatisticsQuery extends SaasApiRequest {
	
	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		// queryUserId is primitive, so it is always sent; left unset it goes out as
		// {"queryUserId":0}.
		return buildSaasApi("sight.attention.StatisticsQuery", new Gson()
				.toJson(data), "3421");
	}

	@Override
	public TelberenResponse createResponse() {
		return new StatisticsQuery.Response();
	}
	
	public static class Response extends SaasApiResponse {

		public ResponseData data;

		@Override
		public void parseData(JSONObject dataJson) {
			Gson gson = new Gson();
			try {
				// A failed parse prints the error and leaves data null.
				data = gson.fromJson(dataJson.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}

		}

	}
	
	public static class RequestData {

		/**
		 * 查询用户id
		 */
		public long queryUserId;
		
	}
	
	public static class ResponseData {

		
		/**
		 * Missing keys keep the defaults false and 0, which cannot be told apart from real values.
		 */
		public boolean loginUserSelf;
		public int followsSize;
		public int followersSize;
	}
	
}
