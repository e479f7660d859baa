/*
 * Fetches one feedback entry and its reply by id. build serializes RequestData with Gson and
 * passes it, the service name and a numeric code to buildSaasApi, returning its success flag.
 * createResponse supplies the Response whose parseData maps the reply into ResponseData.
 */
package com.telberen.client.api.additional.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
*服务名: 意见反馈详情
*描述:   意见反馈详情
*/
public class FeedbackDetail extends SaasApiRequest {
	public RequestData data = new RequestData();  // 请求参数
	
	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildSaasApi("additional.user.FeedbackDetail", gson.toJson(data), "44867");
	}

	@Override
	public TelberenResponse createResponse() {
		return new FeedbackDetail.Response();
	}

	/**
	 * 创建FeedbackDetail返回信息对象，用于处理服务器返回的数据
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
		public String account; // 反馈用户
		public String type; // 反馈类型
		public String deviceId; // 相关设备
		public String router; // 所处路由
		public String content; // 反馈内容
		/**
		 * Declared as one String, so Gson accepts a JSON string, number or boolean here. A JSON
		 * array makes fromJson throw, and parseData then prints the trace and leaves data unset.
		 */
		public String imageList; // 图片列表
		public String time; // 反馈时间
		public String replier; // 回复者
		public String reply; // 回复内容
		public String replyTime; // 回复时间
		public String deviceModel;

		public String contact;
	}	
	
	/**
	 * 创建请求信息的数据结构体。 
	 *
	 */
	public static class RequestData {
		/**
		 * A primitive, so it is always serialized, as 0 when never assigned.
		 */
		public long feedbackId; // 意见反馈ID
	}
	
}
