/*
 * Lists the members of one friend group via friend.group.FriendGroupMemberListGet. The caller sets
 * data.groupId, and build() serialises it for buildSaasApi. Response.parseData fills a memberList
 * whose elements carry account, alias, nickname, remark, icon, ids and two counts.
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

public class FriendGroupMemberListGet extends SaasApiRequest{
    public RequestData data;

    /**
     * groupId is a long, so leaving it unset sends 0.
     */
    public static class RequestData {
        /*
            分组ID
         */
		public long groupId;

    }

    public static class ResponseData {
        public static class MemberListElement {
            public String account;	
            public String alias;	
            /**
             * authCount and shareCount are ints, so absent keys read as 0, and a fractional or
             * out-of-range value makes Gson throw, leaving data null.
             */
            public int authCount;	
            public long groupId;	
            public String nickname;	
            public String remark;	
            public int shareCount;	
            /*
                头像
             */
			public String userIcon;	
            /*
                用户id
             */
			public long userId;	

        }

        /*
            成员列表
         */
		public List<MemberListElement> memberList = new ArrayList<>(); 

    }

    public FriendGroupMemberListGet(){
        data = new RequestData();
    }

    @Override
   	public boolean build(){
        return buildSaasApi("friend.group.FriendGroupMemberListGet", new Gson().toJson(data), "3421");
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
                // Keys in the reply that match no field are ignored by Gson.
                data = gson.fromJson(json.toString(), ResponseData.class);
            }catch(JsonParseException e){
                e.printStackTrace();
            }
        }

    }
}
