/*
 * Sends the family.manager.RoomRecommendNameGet call and reads its reply: the caller sets
 * data.usage, build() turns data into JSON for buildSaasApi, and the Response made by
 * createResponse() maps the returned object onto ResponseData.
 */
package com.telberen.client.api.family.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RoomRecommendNameGet extends SaasApiRequest{
    public RequestData data;

    public static class RequestData {
        /*
            请求名称
         */
		public String usage;
    }

    public static class ResponseData {
        /*
            推荐名称
         */
		public List<String> recommendNames = new ArrayList<>(); 

    }

    public RoomRecommendNameGet(){
        data = new RequestData();
    }

    @Override
   	public boolean build(){
        return buildSaasApi("family.manager.RoomRecommendNameGet", new Gson().toJson(data), "164114");
    }

    @Override
    public TelberenResponse createResponse(){
        return new Response();
    }

    public static class Response extends SaasApiResponse{
        public ResponseData data;

        @Override
        public void parseData(JSONObject json){
            Gson gson = new Gson();
            try{
                // A missing recommendNames key keeps the empty list from the initialiser; a
                // JsonParseException only prints its trace and leaves data null on a fresh
                // Response.
                data = gson.fromJson(json.toString(), ResponseData.class);
            }catch(JsonParseException e){
                e.printStackTrace();
            }
        }

    }
}
