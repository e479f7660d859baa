/*
 * Wraps the common.service.TabListGet call: the caller adds names to tabNameList, build sends it
 * as Gson JSON through buildSaasApi with a fixed code string, and Response reads a tabList of icon
 * names and picture values.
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

public class TabListGet extends SaasApiRequest {

	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		return buildSaasApi("common.service.TabListGet", new Gson().toJson(data), "3421");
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

		public List<TabListElement> tabList = new ArrayList<TabListElement>();
		static public class TabListElement {
			public String iconName;
			public String iconNameDefault;
			public String iconPic;
			public String iconPicSelected;
		}

	}

	static public class RequestData {

		/**
		 * Sent as an empty array if nothing is added; each entry serialises to an object with only
		 * an iconNameDefault key, or to an empty object if that is null.
		 */
		public List<TabNameListElement> tabNameList = new ArrayList<TabNameListElement>();
		static public class TabNameListElement {
			public String iconNameDefault;
		}

	}

}
