/*
 * Uploads event logs under "log.event.TouristEventLogReport" in three parallel forms: structured
 * LogsElement entries in logs, and plain strings in logsV3 and logsV2. build() serializes all
 * three lists together. The reply is decoded into a ResponseData with one int field.
 */
package com.telberen.client.api.log.event;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TouristEventLogReport extends SaasApiRequest {
    
	public static class ResponseData {
		public int _nouse;
	}
	public static class Response extends SaasApiResponse {
		public ResponseData data;
        @Override
        public void parseData(JSONObject jsonData) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(jsonData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
	}
    public static class RequestData {
    	public List<LogsElement> logs = new ArrayList<LogsElement>();
		public static class LogsElement {
			public String id;
			public String name;
			public String object;
			/**
			 * The two timestamps are longs, so Gson writes them as JSON numbers. A stop value of 0
			 * is written as 0 rather than omitted, since only null objects are dropped.
			 */
			public long startTimestamp;
			public long stopTimestamp;
        	public String content;
		}
		public List<String> logsV3 = new ArrayList<String>();
		public List<String> logsV2 = new ArrayList<String>();
    }
    public RequestData data = new RequestData();
    
	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	@Override
	public boolean build() {
		return buildSaasApi("log.event.TouristEventLogReport", new Gson().toJson(data), "3421");
	}
}
