/*
 * Wraps the family.manager.UserCreateFamilyGet call, which takes no real input and returns a list
 * of families, each with an id, a name and a default flag. build() serialises the placeholder
 * request, createResponse() gives the matching Response, and its parseData fills ResponseData from
 * the reply.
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

public class UserCreateFamilyGet extends SaasApiRequest{
    public RequestData data;

    public static class RequestData {
		/**
		 * Has no meaning of its own; as an int it is always serialised, so the request body is
		 * {"_nouse":0} unless changed.
		 */
		public int _nouse;
    }

    public static class ResponseData {
        /*
            eff列表
         */
		public List<FamiliesElement> families = new ArrayList<>(); 
        public static class FamiliesElement {
            /*
                eff索引
             */
			public String familyId;	
            /*
                是否默认eff
             */
			public boolean isDefault;	
            /*
                eff名称
             */
			public String name;	
        }

    }

    public UserCreateFamilyGet(){
        data = new RequestData();
    }

    @Override
   	public boolean build(){
        return buildSaasApi("family.manager.UserCreateFamilyGet", new Gson().toJson(data), "168086");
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
                // Gson builds each families entry from the matching JSON keys; absent keys leave
                // familyId and name null and isDefault false.
                data = gson.fromJson(json.toString(), ResponseData.class);
            }catch(JsonParseException e){
                e.printStackTrace();
            }
        }

    }
}
