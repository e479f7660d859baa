/*
 * Requests a device channel's motion-detection plan. The caller fills data with deviceId and
 * channelId, and build serializes that object with Gson and passes it to buildSaasApi under
 * things.plan.GetMotionDetectPlan. The Response returned by createResponse then decodes the reply
 * into a list of beginTime, endTime and period rules.
 */
package com.telberen.client.api.things.plan;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetMotionDetectPlan extends SaasApiRequest {

	public static class RequestData {
		public String deviceId;
		public String channelId;
	}

	public static class ResponseData {
		public static class RulesElement {
			public String beginTime;
			public String endTime;
			public String period;
		}

		/**
		 * This starts as an empty list, so a reply without a rules key leaves it empty rather than
		 * null.
		 */
		public List<RulesElement> rules = new ArrayList<RulesElement>();
	}

	public static class Response extends SaasApiResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject jsonData) {
			Gson gson = new Gson();
			try {
				data = gson.fromJson(jsonData.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	public RequestData data;

	public GetMotionDetectPlan() {
		data = new RequestData();
	}

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildSaasApi("things.plan.GetMotionDetectPlan", gson.toJson(data),
				"3421");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

}
