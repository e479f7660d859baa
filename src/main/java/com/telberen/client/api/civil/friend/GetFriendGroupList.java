/*
 * Fetches the user's friend groups. build sends the request data, whose only field is the integer
 * _nouse, as JSON under civil.friend.GetFriendGroupList, and the Response created by
 * createResponse decodes the reply into a list of group entries.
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
 * 获取自定义好友组列表(重载)
 */
public class GetFriendGroupList extends CivilApiRequest {
	
	/**
	 * 下载好友组请求参数
	 *
	 */
	public static class RequestData {
		/**[int]not used*/
		public int _nouse;

	}
	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		Gson gson = new Gson();
		// Because _nouse is a primitive, Gson always writes it, so the payload carries _nouse set
		// to 0 unless the caller changes it.
		return super.buildCivilApi("civil.friend.GetFriendGroupList", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
	
	/**
	 * 下载好友组的应答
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
		/**
		 * Gson fills one instance per element of the reply's groups array, matching JSON keys to
		 * these field names exactly.
		 */
		public static class GroupsElement {
			/**[long]组ID*/
			public long groupId;

			/**[String]组名*/
			public String groupName;

			/**[String]组头像url*/
			public String groupCover;

			/**[boolean]组默认*/
			public boolean isAuth;

		}
		/**[Array]组信息数组*/
		public List<GroupsElement> groups = new ArrayList<GroupsElement>();

	}
}
