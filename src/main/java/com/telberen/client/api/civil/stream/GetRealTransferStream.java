/*
 * Requests the address of a relayed live stream for a device channel. The caller fills the four
 * string fields, build sends them as JSON under civil.stream.GetRealTransferStream, and the
 * Response from createResponse decodes the two returned addresses.
 */
package com.telberen.client.api.civil.stream;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

/**
 * 获取转发后的实时流
 */
public class GetRealTransferStream extends CivilApiRequest {
	
	/**
	 * 获取转发后的实时流参数
	 *
	 */
	public static class RequestData {
		/**通道ID*/
		public String channelId;
		
		/**码流ID*/
		public String streamId;
		
		/**加密方式*/
		public String encryptType;
		
		/**设备唯一标识*/
		public String deviceId;

	}
	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		Gson gson = new Gson();
		// All four fields are strings, so each one left null is dropped from the JSON rather than
		// sent as null.
		return super.buildCivilApi("civil.stream.GetRealTransferStream", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
	
	/**
	 * 获取转发后的实时流的应答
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

	/**
	 * Gson maps reply keys to field names exactly, so internal_resource is filled only from a key
	 * spelled with that underscore.
	 */
	public static class ResponseData {
		/**内部网络访问地址*/
		public String internal_resource;
		
		/**实时流地址*/
		public String resource;

	}
}
