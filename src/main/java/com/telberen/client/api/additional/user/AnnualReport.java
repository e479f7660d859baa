/*
 * Requests a user's annual report and maps the reply into flat string fields. build serializes the
 * request's data object with Gson and passes it, the service name and a numeric code to
 * buildSaasApi, returning that call's success flag. createResponse supplies the matching Response,
 * whose parseData turns the server's data object into ResponseData.
 */
package com.telberen.client.api.additional.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
*服务名: 用户年度报告查询
*描述:   用户年度报告查询
*/
public class AnnualReport extends SaasApiRequest {
	public RequestData data = new RequestData(); // 请求参数
	
	@Override
	public boolean build() {
		Gson gson = new Gson();
		// The request has no real parameters, so Gson emits {"_nouse":0}. The result of
		// buildSaasApi is returned unchanged.
		return buildSaasApi("additional.user.AnnualReport", gson.toJson(data), "97211");
	}

	@Override
	public TelberenResponse createResponse() {
		return new AnnualReport.Response();
	}

	/**
	 * 创建AnnualReport返回信息对象，用于处理服务器返回的数据
	 *
	 */
	public static class Response extends SaasApiResponse {
		public ResponseData data; // 返回信息

		@Override
		public void parseData(JSONObject dataJson) {
			Gson gson = new Gson();
			try {
				data = gson.fromJson(dataJson.toString(), ResponseData.class);
			} catch (JsonParseException jsonParseException) {
				jsonParseException.printStackTrace();
			}
		}
	}

	/**
	 * 创建返回信息的数据结构体。
	 *
	 */
	public static class ResponseData {
		/**
		 * Every field is a String, including counts and dates. Gson's string adapter also accepts
		 * JSON numbers and booleans, so 12 arrives as "12" and must be parsed where a number is
		 * needed.
		 */
		public String label; // 标签
		public String nickName; // 昵称
		public String headImageUri; // 头像
		public String yearFirstBindingDate; // 年首次绑定日期
		public String maxDayOpenNum; // 最多打开APP一天里的次数
		public String maxDayOpenTime; // 一共开了多久
		public String commentAndFabulousNum; // 点赞和评论的次数
		public String shareNum; // 获获得分享停车位数量
		public String browseVideoNum; // 浏览视频次数
		public String smartSceneNum; // 使用的智能化场景数
		public String deviceModel; // 名字最长的设备
		public String friendNickname; // 分享次数最多的好友
		public String deviceNum; // 绑定的设备数
		public String prizeNum; // 中奖的数量
		public String cityNum; // 开过的城市数量
		public String aiReminderDay; // 最多次打开AI提醒
		public String telReminderDay; // 最多次家人提醒的日期
		public String cloudStorageDay; // 使用云存储最多的日期
		public String morningOpenAppDayNum; // 最多次天刚亮就打开APP的日子
		public String nightOpenAppDayNum; // 最多次深夜打开APP的日子
		public String totalAmount; // 账户余额
		public String userRegisterDate; // 用户注册时间
		public String recentlySharedTime; // 最近一次分享停车位时间
	}

	/**
	 * 创建请求信息的数据结构体。
	 *
	 */
	public static class RequestData {
		public int _nouse; // 无意义字段
	}
}
