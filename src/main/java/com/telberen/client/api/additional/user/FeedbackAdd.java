/*
 * Submits a user's feedback entry. build serializes RequestData with Gson and passes it, the
 * service name and a numeric code to buildSaasApi, returning its success flag. The reply carries
 * no useful fields, so Response.parseData only fills a placeholder ResponseData.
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
*服务名: 用户意见反馈新增
*描述:   用户意见反馈新增
*/
public class FeedbackAdd extends SaasApiRequest {
	public RequestData data = new RequestData(); // 请求参数
	
	@Override
	public boolean build() {
		Gson gson = new Gson();
		// Gson skips String fields left null, so only assigned fields are sent. imageList starts
		// empty and is always sent: type "bug" and content "slow" give
		// {"type":"bug","content":"slow","imageList":[]}.
		return buildSaasApi("additional.user.FeedbackAdd", gson.toJson(data), "53750");
	}

	@Override
	public TelberenResponse createResponse() {
		return new FeedbackAdd.Response();
	}

	/**
	 * 创建FeedbackAdd返回信息对象，用于处理服务器返回的数据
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
		public int _nouse; // 无意义字段
	}

	/**
	 * 创建请求信息的数据结构体。
	 *
	 */
	public static class RequestData {
		public String type; // 反馈类型
		public String deviceId; // 设备标示
		public String router; // 所处路由
		public String content; // 反馈内容
		public String imageRegion; // 图片区域 - 危险/破损-danger/paylane，
		public String deviceModel; // 设备型号
		public String contact;
		public List<String> imageList = new ArrayList<String>(); // 图片列表
	}
}
