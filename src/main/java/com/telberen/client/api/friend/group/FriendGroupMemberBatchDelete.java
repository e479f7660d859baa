/*
 * Removes members from several friend groups in one friend.group.FriendGroupMemberBatchDelete
 * call. Each groupList entry pairs a group id with the user ids to drop from it, and the reply
 * holds only _nouse.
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

public class FriendGroupMemberBatchDelete extends SaasApiRequest{
    public RequestData data;

    public static class RequestData {
        /**
         * One group and its users; with groupId 3 and userId [8,9] the entry serialises as
         * {"groupId":3,"userId":[8,9]}.
         */
        public static class GroupListElement {
            public long groupId;	
			public List<Long> userId = new ArrayList<>(); 

        }

		/**
		 * Starts empty, so an untouched request sends {"groupList":[]}.
		 */
		public List<GroupListElement> groupList = new ArrayList<>(); 

    }

    public static class ResponseData {
		public int _nouse;

    }

    public FriendGroupMemberBatchDelete(){
        data = new RequestData();
    }

    @Override
   	public boolean build(){
        return buildSaasApi("friend.group.FriendGroupMemberBatchDelete", new Gson().toJson(data), "3421");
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
