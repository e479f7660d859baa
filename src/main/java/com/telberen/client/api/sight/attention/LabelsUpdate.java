/*
 * Adds or removes interest labels by id under sight.attention.LabelsUpdate, with operate choosing
 * the action. Data must be filled before build, which serializes it with Gson.
 */
package com.telberen.client.api.sight.attention;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 *增加/移除兴趣标签
 *
 */
public class LabelsUpdate extends SaasApiRequest {
	
	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		// labelIds 3 and 9 with operate null serialize as {"labelIds":[3,9]}; an empty list is
		// sent as [].
		return buildSaasApi("sight.attention.LabelsUpdate", new Gson()
				.toJson(data), "3421");
	}

	@Override
	public TelberenResponse createResponse() {
		return new LabelsUpdate.Response();
	}
	
	public static class Response extends SaasApiResponse {

		public ResponseData data;

		@Override
		public void parseData(JSONObject dataJson) {
			Gson gson = new Gson();
			try {
				// A parse failure is printed and leaves data null.
				data = gson.fromJson(dataJson.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}

		}

	}
	
	public static class RequestData {

		/**
		 * labelIds
		 */
		public List<Long> labelIds = new ArrayList<Long>();
		/**
		 * 操作符
		 */
		public String operate;
		
	}
	
	public static class ResponseData {

		/**
		 * Carries nothing the caller reads; extra reply keys are dropped by Gson.
		 */
		public int _nouse;
	}
}
