/*
 * Sets the message switch. build serializes RequestData with Gson and passes it, the service name
 * and a numeric code to buildSaasApi, returning its success flag. ResponseData holds only a
 * placeholder, so the reply has nothing further to read.
 */
package com.telberen.client.api.advertisement.message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
*服务名: IM消息接受设置
*描述:   IM消息接收开关设置
*/
public class SetSwitch extends SaasApiRequest {
	public RequestData data = new RequestData();  // 请求参数

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildSaasApi("advertisement.message.SetSwitch", gson.toJson(data), "3421");
	}

	@Override
	public TelberenResponse createResponse() {
		return new SetSwitch.Response();
	}

	/**
	 * 创建SetSwitch返回信息对象，用于处理服务器返回的数据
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
		public int _nouse;  //无意义字段
	}

	/**
	 * 创建请求信息的数据结构体。
	 *
	 */
	public static class RequestData {
		public String remark; //备注
		/**
		 * Sent as text, so pass "true" or "false". Gson leaves a null here, or in remark, out of
		 * the JSON.
		 */
		public String enable; //是否接受风险告警（true:接受, false:不接受）
	}

}
