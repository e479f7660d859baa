/*
 * Fetches startup advertisements for a device or user. build serializes RequestData with Gson and
 * passes it, the service name and a numeric code to buildSaasApi, returning its success flag.
 * Response.parseData maps the reply into ResponseData, a list with one AdvertisementElement per
 * ad.
 */
package com.telberen.client.api.advertisement.message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 *服务名: 开机广告获取
 *描述:   获取开机广告信息
 */
public class StartUpAdvertGet extends SaasApiRequest {
	public RequestData data = new RequestData();  // 请求参数

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildSaasApi("advertisement.message.StartUpAdvertGet", gson.toJson(data), "46333");
	}

	@Override
	public TelberenResponse createResponse() {
		return new StartUpAdvertGet.Response();
	}

	/**
	 * 创建StartUpAdvertGet返回信息对象，用于处理服务器返回的数据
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
		 * Starts empty, so a reply without the advertisement key yields an empty list rather than
		 * null.
		 */
		public List<AdvertisementElement> advertisement = new ArrayList<AdvertisementElement>(); // 广告

		/**
		 * 广告的数据结构体。
		 *
		 */
		public static class AdvertisementElement {
			public long advertId; // 广告消息id
			public String title; // 标题
			public String advertPicUrl; // 广告图片
			public String logoPicUrl; // 广告品牌logo链接
			public String advertUrl; // 广告链接地址
			/**
			 * Primitive numbers default to 0 when their key is absent, so an element missing
			 * countDown, startTime or endTime reads 0 for that field.
			 */
			public int countDown; // 广告显示时长
			public long startTime; // 开始显示时间（时间戳）
			public long endTime; // 结束显示时间（时间戳）
		}
	}

	/**
	 * 创建请求信息的数据结构体。
	 *
	 */
	public static class RequestData {
		/**
		 * Gson omits a null role, giving the body {}.
		 */
		public String role; //消息拥有者（dev:设备，user:用户）
	}

}
