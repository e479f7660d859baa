/*
 * Requests the details of one family through family.manager.UserFamilyDetailGet. The caller sets
 * data.familyId, and build() serialises it with Gson for buildSaasApi. The Response from
 * createResponse() maps the reply onto ResponseData: the family's name and id, the requesting
 * user's role and default flag, a Location, a room list and a member list.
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

public class UserFamilyDetailGet extends SaasApiRequest{
    public RequestData data;

    public static class RequestData {
        /*
            eff索引
         */
		public String familyId;

    }

    public static class ResponseData {
        /*
            错误标志
         */
		public String errFlg;
        /*
            eff名称
         */
		public String name;
        /*
            eff索引
         */
		public String familyId;
        /*
            请求人
         */
        public String requestUserId;
        /*
            是否请求人默认eff
         */
        public boolean isRequestUserDefaultFamily;
        /*
            请求人角色
         */
        public String requestUserRole;
        /**
         * Unlike the Location in UserFamilyCreate, every field here, including the two deltas, is
         * a String, so numeric or text JSON values both parse.
         */
        public static class Location {
            /*
                地址
             */
			public String address;	
            /*
                纬度
             */
			public String latitude;	
            /*
                纬度差
             */
			public String latitudeDelta;	
            /*
                经度
             */
			public String longitude;	
            /*
                经度差
             */
			public String longitudeDelta;	

        }

        /*
            经纬度
         */
		public Location location = new Location(); 
        /**
         * roomId is a long; a non-integer value in the reply makes Gson throw, and parseData then
         * leaves data null.
         */
        public static class RoomsElement {
            /*
                房屋索引
             */
			public long roomId;	
            /*
                房屋名称
             */
			public String roomName;	

        }

        /*
            房间列表
         */
		public List<RoomsElement> rooms = new ArrayList<>(); 
        /**
         * userId is a long and isMe a boolean, so absent keys read as 0 and false rather than
         * null.
         */
        public static class MembersElement {
            /*
                成员帐号
             */
			public String account;	
            /*
                成员头像
             */
			public String avatar;	
            /*
                是否本人
             */
			public boolean isMe;	
            /*
                成员昵称
             */
			public String nickname;	
            /*
                成员角色
             */
			public String role;	
            /*
                成员id
             */
			public long userId;	

        }

        /*
            成员
         */
		public List<MembersElement> members = new ArrayList<>(); 

    }

    public UserFamilyDetailGet(){
        data = new RequestData();
    }

    @Override
   	public boolean build(){
        return buildSaasApi("family.manager.UserFamilyDetailGet", new Gson().toJson(data), "183943");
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
                // Nested lists are filled element by element from JSON arrays; when rooms or
                // members is missing, the empty list from the initialiser is kept.
                data = gson.fromJson(json.toString(), ResponseData.class);
            }catch(JsonParseException e){
                e.printStackTrace();
            }
        }

    }
}
