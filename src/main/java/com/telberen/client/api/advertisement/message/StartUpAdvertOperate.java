/*
 * Reports an action on a startup advertisement by id. build serializes RequestData with Gson and
 * passes it, the service name and a numeric code to buildSaasApi, returning its success flag. The
 * reply holds only a placeholder field.
 */
package com.telberen.client.api.advertisement.message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 *服务名: 开机广告操作
 *描述:   根据广告Id修改广告的状态
 */
public class StartUpAdvertOperate extends SaasApiRequest {
	public RequestData data = new RequestData();  // 请求参数

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildSaasApi("advertisement.message.StartUpAdvertOperate", gson.toJson(data), "3421");
	}

	@Override
	public TelberenResponse createResponse() {
		return new StartUpAdvertOperate.Response();
	}

	/**
	 * 创建StartUpAdvertOperate返回信息对象，用于处理服务器返回的数据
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
		/**
		 * Always serialized, as 0 when not assigned: "use" with id 7 gives
		 * {"advertisementId":7,"operation":"use"}.
		 */
		public long advertisementId; //广告id
		/**
		 * Unlike OperateAdvertisement, this request has no closeType field, so close details
		 * cannot be sent through it.
		 */
		public String operation; //类型（view:查看，record:记录，use:使用）
	}

}
