/*
 * Sends friend.group.FriendGroupAdd with the name of a new friend group in data.groupName; the
 * reply is parsed into a ResponseData holding only _nouse.
 */
package com.telberen.client.api.friend.group;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class FriendGroupAdd extends SaasApiRequest{
    public RequestData data;

    public static class RequestData {
		public String groupName;

    }

    public static class ResponseData {
		public int _nouse;

    }

    public FriendGroupAdd(){
        data = new RequestData();
    }

    @Override
   	public boolean build(){
        // The last argument is the same fixed string used by every friend.group request in this
        // package; a null groupName is omitted from the JSON.
        return buildSaasApi("friend.group.FriendGroupAdd", new Gson().toJson(data), "3421");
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
