/*
 * Sends one pageId, eventId and buttonId triple under "log.config.BuryingPointSet". ResponseData
 * declares only the int _nouse, so parsing keeps nothing else from the reply body.
 */
package com.telberen.client.api.log.config;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class BuryingPointSet extends SaasApiRequest {
    
	public static class ResponseData {
		public int _nouse;
	}
	public static class Response extends SaasApiResponse {
		public ResponseData data;
        @Override
        public void parseData(JSONObject jsonData) {
            Gson gson = new Gson();
            try {
                // Gson ignores reply keys that have no matching field, so any well-formed payload
                // decodes with _nouse at 0 unless a key of that name is present. Only malformed
                // JSON or a non-numeric _nouse reaches the catch.
                this.data = gson.fromJson(jsonData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
	}
    public static class RequestData {
    	public String pageId;
    	public String eventId;
    	public String buttonId;
    }
    public RequestData data = new RequestData();
    
	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	@Override
	public boolean build() {
		return buildSaasApi("log.config.BuryingPointSet", new Gson().toJson(data), "3421");
	}
}
