/*
 * Turns an existing public video on or off. The caller sets the owner fields, the token of the
 * video and the enable flag; build sends them as JSON under civil.live.EnablePublicLive, and the
 * Response from createResponse decodes the reply.
 */
package com.telberen.client.api.civil.live;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

/**
 * 公网视频的开启和停止
 */
public class EnablePublicLive extends CivilApiRequest {
	
	/**
	 * 公网视频开启或停止的参数
	 *
	 */
	public static class RequestData {
		/**空间命名*/
		public String ownerType;
		
		/**家庭名*/
		public String owner;
		
		/**要开启或停止的公网视频token*/
		public String token;
		
		/**是否启用*/
		public boolean enable;

	}
	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		Gson gson = new Gson();
		// enable is a primitive boolean, so it is always sent and an unset flag goes out as false;
		// a null token is left out of the JSON entirely.
		return super.buildCivilApi("civil.live.EnablePublicLive", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
	
	/**
	 * 公网视频开启或停止的应答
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

	public static class ResponseData {
		/**不用*/
		public int _nouse;

	}
}
