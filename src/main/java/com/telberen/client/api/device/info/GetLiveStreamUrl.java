/*
 * Asks for a device's live stream address for a chosen stream, channel and type, and reads back
 * the URL with its height and width as strings.
 */
package com.telberen.client.api.device.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetLiveStreamUrl extends SaasApiRequest {

	public GetLiveStreamUrl() {
		data = new RequestData();
	}

	public static class RequestData {
		public String streamType;
		public String streamId;
		public String channelId;
		public String deviceId;
	}

	public static class Response extends SaasApiResponse {
		@Override
		public void parseData(JSONObject dataObj) {
			Gson gson = new Gson();
			// If Gson throws JsonParseException, the trace is printed and data keeps its earlier
			// value, which is null on a fresh Response, so callers should check it before use.
			try {
				data = gson.fromJson(dataObj.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
		public ResponseData data;
	}

	public static class ResponseData {
		public String height;
		public String width;
		public String url;
	}

	public RequestData data;

	@Override
	public boolean build(){
		return buildSaasApi("device.info.GetLiveStreamUrl", new Gson().toJson(data), "39565");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
}
