/*
 * Sends a motion-detection plan for a device channel. The caller sets deviceId and channelId and
 * adds RulesElement entries to data.rules, and build serializes the whole RequestData with Gson
 * and passes it to buildSaasApi as things.plan.SetMotionDetectPlan. The reply is decoded into a
 * ResponseData whose only field, _nouse, stays 0 unless the reply holds that key.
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

public class SetMotionDetectPlan extends SaasApiRequest {

	public static class RequestData {
		public String deviceId;
		public String channelId;

		public static class RulesElement {
			public String beginTime;
			public String endTime;
			public String period;
		}

		/**
		 * An empty list is serialized as [], so sending without adding any rules still puts a
		 * rules key in the request.
		 */
		public List<RulesElement> rules = new ArrayList<RulesElement>();
	}

	public static class ResponseData {
		public int _nouse;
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

	public SetMotionDetectPlan() {
		data = new RequestData();
	}

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildSaasApi("things.plan.SetMotionDetectPlan", gson.toJson(data),
				"3421");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
}
