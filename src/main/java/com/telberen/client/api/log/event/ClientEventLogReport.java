/*
 * Uploads a batch of event log entries under "log.event.ClientEventLogReport". The caller appends
 * LogsElement objects to data.logs before build(), which serializes the whole list with Gson. The
 * reply decodes into a ResponseData that holds a single int field.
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

public class ClientEventLogReport extends SaasApiRequest {
    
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
    	/**
    	 * The list starts empty, so calling build() with nothing appended sends {"logs":[]}.
    	 */
    	public List<LogsElement> logs = new ArrayList<LogsElement>();
		public static class LogsElement {
			public String type; // 事件类型：tourist用户，user 客户
        	/**
        	 * The log text is sent as-is inside the JSON, with Gson escaping it.
        	 */
        	public String log;
		}
    }
    public RequestData data = new RequestData();
    
	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	@Override
	public boolean build() {
		return buildSaasApi("log.event.ClientEventLogReport", new Gson().toJson(data), "3421");
	}
}
