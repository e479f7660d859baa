/*
 * Fetches the friends in one group along with per-friend counts. The caller sets groupId, build
 * sends it as JSON under civil.friend.GetGroupFriendsByIdPlus, and the Response from
 * createResponse decodes the reply's friends array.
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
 * 获取某个自定义好友组下的好友列表(包含授权/分享个数)
 */
public class GetGroupFriendsByIdPlus extends CivilApiRequest {
	
	/**
	 * 某个组的所有好友申请
	 *
	 */
	public static class RequestData {
		/**组ID*/
		public long groupId;

	}
	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		Gson gson = new Gson();
		// groupId is a primitive and is always written, so a request whose groupId was never
		// assigned is sent with 0.
		return super.buildCivilApi("civil.friend.GetGroupFriendsByIdPlus", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
	
	/**
	 * 某个组的所有好友的应答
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
		/**对应data下的friends参数*/
		public static class FriendsElement {
			/**好友用户名*/
			public String userId;

			/**好友账户名*/
			public String account;

			/**好友昵称*/
			public String nickname;

			/**好友alias*/
			public String alias;

			/**好友头像*/
			public String userIcon;

			/**好友备注*/
			public String remark;

			/**分享个数*/
			public int shareCount;

			/**分享设备数*/
			public int shareDevCount;

			/**授权个数*/
			public int authCount;


		}
		/**
		 * Gson builds ResponseData through its no-argument constructor, so this stays an empty
		 * list when the reply has no friends key; an explicit null in the reply replaces it with
		 * null.
		 */
		public List<FriendsElement> friends = new ArrayList<FriendsElement>();

	}
}
