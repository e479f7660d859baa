/*
 * Asks the server to remove a list of friends from one group. build serializes the public data
 * object with Gson as the payload of buildCivilApi under civil.friend.DelFriendFromGroupPlus, and
 * the Response returned by createResponse then decodes the reply's data object.
 */
package com.telberen.client.api.civil.friend;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 好友解除分组（重载）
 */
public class DelFriendFromGroupPlus extends CivilApiRequest {
	
	/**
	 * 解除分组参数
	 *
	 */
	public static class RequestData {
		/**组ID*/
		public long groupId;
		
		/**要解除分组的好友列表*/
		public List<FriendsElement> friends = new ArrayList<FriendsElement>();
		public static class FriendsElement {
			/**好友ID[String]*/
			public String userId;

		}
	}
	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return super.buildCivilApi("civil.friend.DelFriendFromGroupPlus", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
	
	/**
	 * 好友解除分组（重载）的应答
	 *
	 */
	public static class Response extends CivilApiResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject dataJson) {
			Gson gson = new Gson();
			try {
				data = gson.fromJson(dataJson.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				// On a JsonParseException only the stack trace is printed, so data keeps its
				// previous value, which is null for a fresh Response; callers need to check it
				// before use.
				e.printStackTrace();
			}
		}
	}

	public static class ResponseData {
		/**[int]不用*/
		public int _nouse;

	}
}
