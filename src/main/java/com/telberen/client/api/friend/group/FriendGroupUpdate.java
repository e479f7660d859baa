/*
 * Sends friend.group.FriendGroupUpdate with a group id and a group name, and parses a reply
 * holding only _nouse.
 */
package com.telberen.client.api.friend.group;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class FriendGroupUpdate extends SaasApiRequest{
    public RequestData data;

    public static class RequestData {
        /*
            分组ID
         */
		public long groupId;
        /*
            分组名称
         */
		public String groupName;

    }

    public static class ResponseData {
		public int _nouse;

    }

    public FriendGroupUpdate(){
        data = new RequestData();
    }

    @Override
   	public boolean build(){
        // groupId always goes out, as 0 if unset, while a null groupName is omitted, so an
        // untouched request sends {"groupId":0}.
        return buildSaasApi("friend.group.FriendGroupUpdate", new Gson().toJson(data), "3421");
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
                // Gson constructs ResponseData even when the reply object is empty, so data is
                // non-null unless parsing throws.
                data = gson.fromJson(json.toString(), ResponseData.class);
            }catch(JsonParseException e){
                e.printStackTrace();
            }
        }

    }
}
