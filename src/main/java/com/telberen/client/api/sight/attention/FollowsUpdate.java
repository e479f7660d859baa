/*
 * Adds or removes follow relations for a list of user ids under sight.attention.FollowsUpdate; the
 * string in operate picks the action. The caller fills data before build, since build serializes
 * it then.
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
 *增加/移除关注
 *
 */
public class FollowsUpdate extends SaasApiRequest {
	
	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		// For userIds 5 and 7 with operate left null, Gson sends {"userIds":[5,7]}, because null
		// strings are omitted.
		return buildSaasApi("sight.attention.FollowsUpdate", new Gson()
				.toJson(data), "3421");
	}

	@Override
	public TelberenResponse createResponse() {
		return new FollowsUpdate.Response();
	}
	
	public static class Response extends SaasApiResponse {

		public ResponseData data;

		@Override
		public void parseData(JSONObject dataJson) {
			Gson gson = new Gson();
			try {
				// Parse errors are only printed; data then stays null.
				data = gson.fromJson(dataJson.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}

		}

	}
	
	public static class RequestData {

		/**
		 * users
		 */
		public List<Long> userIds = new ArrayList<Long>();
		/**
		 * 操作符
		 */
		public String operate;
		
	}
	
	public static class ResponseData {

		/**
		 * No reply content is read; Gson ignores JSON keys that have no matching field.
		 */
		public int _nouse;
	}
}
