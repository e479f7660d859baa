/*
 * Wraps the common.service.GetNoticeList call: build sends RequestData as Gson JSON through
 * buildSaasApi with a fixed code string, and Response maps the reply's noticeList onto
 * NoticeListElement entries.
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

public class GetNoticeList extends SaasApiRequest {

	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		return buildSaasApi("common.service.GetNoticeList", new Gson().toJson(data), "3421");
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

		public List<NoticeListElement> noticeList = new ArrayList<NoticeListElement>();
		static public class NoticeListElement {
			public String content;
			public long id;
			public String subject;
			/**
			 * A long, so time and id must be integral JSON values or digit strings; otherwise the
			 * whole parse fails and data stays null.
			 */
			public long time;
			public String url;
		}

	}

	static public class RequestData {

		/**
		 * Always sent, as 0 when unset.
		 */
		public int _nouse;

	}

}
