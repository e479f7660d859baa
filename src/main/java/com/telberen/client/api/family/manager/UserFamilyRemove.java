/*
 * Sends family.manager.UserFamilyRemove with a family id and a user id, and expects a reply with
 * no field beyond the placeholder _nouse.
 */
package com.telberen.client.api.family.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class UserFamilyRemove extends SaasApiRequest{
    public RequestData data;

    /**
     * userId is a long, so it is sent as 0 when the caller does not set it, while a null familyId
     * is left out.
     */
    public static class RequestData {
        /*
            eff索引
         */
		public String familyId;
        /*
            用户id
         */
		public long userId;

    }

    public static class ResponseData {
		public int _nouse;
    }

    public UserFamilyRemove(){
        data = new RequestData();
    }

    @Override
   	public boolean build(){
        return buildSaasApi("family.manager.UserFamilyRemove", new Gson().toJson(data), "164122");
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
                // Parsing still builds a ResponseData even for an empty reply; _nouse then stays
                // 0.
                data = gson.fromJson(json.toString(), ResponseData.class);
            }catch(JsonParseException e){
                e.printStackTrace();
            }
        }

    }
}
