/*
 * Queries a list of event entries, each an eventId with a label, for the eventType and eventName
 * set on data. build() sends data as JSON under "log.config.BuryingPointList", and
 * Response.parseData decodes the reply's list key into ResponseData.
 */
package com.telberen.client.api.log.config;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BuryingPointList extends SaasApiRequest {
    
	public static class ResponseData {
		public List<ListElement> list = new ArrayList<ListElement>();
		public static class ListElement {
			public String eventId;
			public String label;
		}
	}
	public static class Response extends SaasApiResponse {
		public ResponseData data;
        @Override
        public void parseData(JSONObject jsonData) {
            Gson gson = new Gson();
            try {
                // A failed decode prints the trace and leaves data null on a fresh Response. A
                // reply without a list key yields the initial empty list.
                this.data = gson.fromJson(jsonData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
	}
    public static class RequestData {
    	public String eventType;
    	public String eventName;
    }
    public RequestData data = new RequestData();
    
	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	@Override
	public boolean build() {
		return buildSaasApi("log.config.BuryingPointList", new Gson().toJson(data), "3421");
	}
}
