/*
 * Fetches a page of the user's feedback entries. build serializes RequestData with Gson and hands
 * it, the service name and a numeric code to buildSaasApi, returning its success flag.
 * Response.parseData maps the reply into ResponseData, whose feedbackList holds one
 * FeedbackListElement per entry.
 */
package com.telberen.client.api.additional.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
*服务名: 意见反馈列表
*描述:   意见反馈列表
*/
public class FeedbackPageList extends SaasApiRequest {
	public RequestData data = new RequestData();  // 请求参数
	
	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildSaasApi("additional.user.FeedbackPageList", gson.toJson(data), "3421");
	}

	@Override
	public TelberenResponse createResponse() {
		return new FeedbackPageList.Response();
	}

	/**
	 * 创建FeedbackPageList返回信息对象，用于处理服务器返回的数据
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
		 * Starts empty, so when the reply has no feedbackList key the list stays empty rather than
		 * null.
		 */
		public List<FeedbackListElement> feedbackList = new ArrayList<FeedbackListElement>(); // 意见反馈列表

		/**
		 * 意见反馈列表的数据结构体。
		 *
		 */
		public static class FeedbackListElement {
			public long feedbackId; // 反馈ID
			public String type; // 意见反馈类型
			public String content; // 反馈内容
			public String time; // 反馈时间
		}
	}	
	
	/**
	 * 创建请求信息的数据结构体。 
	 *
	 */
	public static class RequestData {
		/**
		 * Both fields are primitives and always sent: with only limit set to 10, the body is
		 * {"feedbackId":0,"limit":10}.
		 */
		public long feedbackId; // 意见反馈ID
		public int limit; // 每页数量
	}
	
}
