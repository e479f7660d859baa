/*
 * Reads the on/off state of a message switch. build serializes the placeholder RequestData with
 * Gson and passes it, the service name and a numeric code to buildSaasApi, returning its success
 * flag. Response.parseData maps the reply into ResponseData.
 */
package com.telberen.client.api.advertisement.message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 *服务名: IM消息获取
 *描述:   IM消息获取开关状态
 */
public class GetSwitch extends SaasApiRequest {
	public RequestData data = new RequestData();  // 请求参数

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildSaasApi("advertisement.message.GetSwitch", gson.toJson(data), "3421");
	}

	@Override
	public TelberenResponse createResponse() {
		return new GetSwitch.Response();
	}

	/**
	 * 创建GetSwitch返回信息对象，用于处理服务器返回的数据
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
		 * Held as text, not a boolean, so a JSON true arrives as "true". Compare with
		 * "true".equals(enable), which also gives false when the key is missing.
		 */
		public String enable; //是否接受风险告警（true:接受, false:不接受）
	}

	/**
	 * 创建请求信息的数据结构体。
	 *
	 */
	public static class RequestData {
		public int _nouse; // 无意义字段
	}

}
