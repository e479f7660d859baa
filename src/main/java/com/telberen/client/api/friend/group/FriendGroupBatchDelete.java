/*
 * Sends friend.group.FriendGroupBatchDelete with the ids of the friend groups to delete, and
 * parses a reply holding only _nouse.
 */
package com.telberen.client.api.friend.group;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FriendGroupBatchDelete extends SaasApiRequest{
    public RequestData data;

    public static class RequestData {
		/**
		 * A list of ids sent as a JSON array; it starts empty, so an untouched request sends
		 * {"groupId":[]}, and after adding 4 and 6 it sends {"groupId":[4,6]}.
		 */
		public List<Long> groupId = new ArrayList<>(); 

    }

    public static class ResponseData {
		public int _nouse;

    }

    public FriendGroupBatchDelete(){
        data = new RequestData();
    }

    @Override
   	public boolean build(){
        return buildSaasApi("friend.group.FriendGroupBatchDelete", new Gson().toJson(data), "3421");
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
                // Any JsonParseException is printed and swallowed, leaving data null.
                data = gson.fromJson(json.toString(), ResponseData.class);
            }catch(JsonParseException e){
                e.printStackTrace();
            }
        }

    }
}
