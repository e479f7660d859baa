/*
 * Reports an action on an advertisement, such as a view or a close. build serializes RequestData
 * with Gson and passes it, the service name and a numeric code to buildSaasApi, returning its
 * success flag. The reply holds only a placeholder field.
 */
package com.telberen.client.api.advertisement.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
*服务名: 操作广告
*描述:   操作广告，修改状态等
*/
public class OperateAdvertisement extends SaasApiRequest {
	public RequestData data = new RequestData();  // 请求参数
	
	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildSaasApi("advertisement.info.OperateAdvertisement", gson.toJson(data), "3421");
	}

	@Override
	public TelberenResponse createResponse() {
		return new OperateAdvertisement.Response();
	}

	/**
	 * 创建OperateAdvertisement返回信息对象，用于处理服务器返回的数据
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
		/**
		 * Always sent, as 0 if not assigned.
		 */
		public long advertisementId; // 广告id
		public String operation; // 类型定义: （view:查看，record:记录，close:关闭图片, use:使用）
		/**
		 * Left null unless operation is close, and Gson then omits it: id 5 with "view" is sent as
		 * {"advertisementId":5,"operation":"view"}.
		 */
		public String closeType; // operation=close才传 关闭类型：（close:普通关闭，never:永不关闭）
	}
	
}
