/*
 * Wraps the common.service.GetChargeInfo call: the two RequestData strings are sent as Gson JSON
 * through buildSaasApi with a fixed code string, and Response maps the reply's services array onto
 * ServicesElement entries.
 */
package com.telberen.client.api.common.service;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetChargeInfo extends SaasApiRequest {

	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		// Either filter left null is omitted from the JSON, so an untouched request sends an empty
		// object.
		return buildSaasApi("common.service.GetChargeInfo", new Gson().toJson(data), "78852");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	static public class Response extends SaasApiResponse {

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

	static public class ResponseData {

		public List<ServicesElement> services = new ArrayList<ServicesElement>();
		static public class ServicesElement {
			public String buttonLink;
			public String desc;
			public String icon;
			public String mark;
			public String name;
			public String serviceLevel;
			public String serviceType;
			/**
			 * Kept as a String, and a JSON boolean or number here is still accepted by Gson and
			 * stored as its text.
			 */
			public String supportCoupon;
			public String url;
		}

	}

	static public class RequestData {

		public String homeShowType;
		public String serviceType;

	}

}
