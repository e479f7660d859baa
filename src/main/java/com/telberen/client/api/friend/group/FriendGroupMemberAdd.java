/*
 * Adds users to one friend group through friend.group.FriendGroupMemberAdd: groupId names the
 * group, userId lists the users, and the reply carries only _nouse.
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

public class FriendGroupMemberAdd extends SaasApiRequest{
    public RequestData data;

    public static class RequestData {
		/**
		 * A long, so an unset groupId is sent as 0 instead of being omitted.
		 */
		public long groupId;
		/**
		 * Serialised as a JSON array of numbers, empty by default; for example it becomes [5,7]
		 * after adding 5 and 7.
		 */
		public List<Long> userId = new ArrayList<>(); 

    }

    public static class ResponseData {
		public int _nouse;

    }

    public FriendGroupMemberAdd(){
        data = new RequestData();
    }

    @Override
   	public boolean build(){
        return buildSaasApi("friend.group.FriendGroupMemberAdd", new Gson().toJson(data), "3421");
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
                data = gson.fromJson(json.toString(), ResponseData.class);
            }catch(JsonParseException e){
                e.printStackTrace();
            }
        }

    }
}
