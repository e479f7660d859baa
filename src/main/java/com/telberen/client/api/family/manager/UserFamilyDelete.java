/*
 * Issues the family.manager.UserFamilyDelete call for the family whose id the caller puts in
 * data.familyId, and reads back a single errFlg string through Response.parseData.
 */
package com.telberen.client.api.family.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class UserFamilyDelete extends SaasApiRequest{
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

    }

    public UserFamilyDelete(){
        data = new RequestData();
    }

    @Override
   	public boolean build(){
        // An unset familyId is null and is dropped from the JSON by Gson, so the body becomes {}.
        return buildSaasApi("family.manager.UserFamilyDelete", new Gson().toJson(data), "167602");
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
                // If the reply lacks errFlg, data is still created but errFlg stays null.
                data = gson.fromJson(json.toString(), ResponseData.class);
            }catch(JsonParseException e){
                e.printStackTrace();
            }
        }

    }
}
