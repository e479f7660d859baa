/*
 * Fetches friend groups with friend.group.FriendGroupListGet: the request holds only the
 * placeholder _nouse, and Response.parseData turns the reply into a list of groups, each with an
 * id, a name and an isAuth flag.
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

public class FriendGroupListGet extends SaasApiRequest{
    public RequestData data;

    public static class RequestData {
		public int _nouse;
    }

    public static class ResponseData {
        /**
         * groupId is a long and isAuth a boolean, so an element whose keys are missing reads as 0
         * and false.
         */
        public static class GroupListElement {
            /*
                分组ID
             */
			public long groupId;	
            /*
                分组名称
             */
			public String groupName;	
            /*
                授权状态
             */
			public boolean isAuth;	

        }

        /*
            分组列表
         */
		public List<GroupListElement> groupList = new ArrayList<>(); 

    }

    public FriendGroupListGet(){
        data = new RequestData();
    }

    @Override
   	public boolean build(){
        return buildSaasApi("friend.group.FriendGroupListGet", new Gson().toJson(data), "3421");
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
                // A reply without groupList keeps the empty list, so callers can iterate without a
                // null check once data itself is non-null.
                data = gson.fromJson(json.toString(), ResponseData.class);
            }catch(JsonParseException e){
                e.printStackTrace();
            }
        }

    }
}
