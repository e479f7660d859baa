/*
 * Fetches a list of families through family.manager.UserFamilyGet. The request carries only the
 * placeholder _nouse, and build() serialises it for buildSaasApi. Response.parseData maps the
 * reply onto ResponseData: created and joined counts plus families, each with city and area
 * details, a role and its own room list.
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

public class UserFamilyGet extends SaasApiRequest{
    public RequestData data;

    public static class RequestData {
        /**
         * Exists only so the request has a field; Gson sends it as 0.
         */
        public int _nouse;
    }

    public static class ResponseData {
        /*
            创建eff数量
         */
		public long createdFamilyCount;
        /*
            加入eff数量
         */
		public long joinedFamilyCount;
        /**
         * Each element is filled from one object of the families array; isDefaultFamily reads
         * false and the strings null when their keys are missing.
         */
        public static class FamiliesElement {
            /*
                城市区域编码
             */
			public String areaCode;	
            /*
                城市编码
             */
			public String cityCode;	
            /*
                城市名称
             */
			public String cityName;	
            /*
                区县
             */
			public String district;	
            /*
                eff索引
             */
			public String familyId;	
            /*
                是否默认eff
             */
			public boolean isDefaultFamily;	
            /*
                eff名称
             */
			public String name;	
            /*
                省份名称
             */
			public String provinceName;	
            /**
             * Rooms nest two levels deep, so a room is reached as
             * data.families.get(i).rooms.get(j); roomId is a long while oldGroupId is a string.
             */
            public static class RoomsElement {
                /*
                    老的分组ID
                 */
				public String oldGroupId;	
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
                eff下的房屋列表
             */
			public List<RoomsElement> rooms = new ArrayList<>(); 
            /*
                当前用户在该eff的角色
             */
			public String role;	

        }

        /*
            eff列表
         */
		public List<FamiliesElement> families = new ArrayList<>(); 

    }

    public UserFamilyGet(){
        data = new RequestData();
    }

    @Override
   	public boolean build(){
        return buildSaasApi("family.manager.UserFamilyGet", new Gson().toJson(data), "201076");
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
                // A JsonParseException is only printed, so callers see data as null rather than an
                // exception.
                data = gson.fromJson(json.toString(), ResponseData.class);
            }catch(JsonParseException e){
                e.printStackTrace();
            }
        }

    }
}
