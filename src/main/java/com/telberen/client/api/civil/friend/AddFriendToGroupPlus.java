/*
 * Asks the server to put several friends into one group. The caller fills the public data object,
 * and build serializes it with Gson and passes it to buildCivilApi under the method name
 * civil.friend.AddFriendToGroupPlus. createResponse supplies the Response whose parseData decodes
 * the reply's data object.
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
 * 好友批量分组（一个好友可以分到多个组）
 */
public class AddFriendToGroupPlus extends CivilApiRequest {
	
	/**
	 * 分组申请参数
	 *
	 */
	public static class RequestData {
		/**组ID*/
		public long groupId;
		
		/**参与分组的好友列表*/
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
		// groupId is a primitive, so Gson always writes it, as 0 if unset; friends starts empty
		// and is sent as [] when no element was added.
		return super.buildCivilApi("civil.friend.AddFriendToGroupPlus", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
	
	/**
	 * 好友批量分组（一个好友可以分到多个组）的应答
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
				e.printStackTrace();
			}
		}
	}

	public static class ResponseData {
		/**[int]不用*/
		public int _nouse;

	}
}
