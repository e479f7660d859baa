/*
 * Fetches a list of avatars from "client.config.DefaultAvatarList", each entry pairing an MD5
 * string with a URL. build() serializes data even though it holds no real input. The Response from
 * createResponse() parses the reply into ResponseData.
 */
package com.telberen.client.api.client.config;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DefaultAvatarList extends SaasApiRequest {
	
	public DefaultAvatarList() {
    }
	
	@Override
	public boolean build(){
		Gson gson=new Gson();
		return buildSaasApi("client.config.DefaultAvatarList", gson.toJson(data), "73482");
	}
	
	/*
     * request data. 
    */
     public static class RequestData{

    	/**
    	 * An int defaults to 0 and Gson writes primitive fields, so the body is {"_nouse":0}
    	 * rather than an empty object.
    	 */
    	public int _nouse;  
    };
	public RequestData data = new RequestData();
	
	/*
     * response data. 
    */      
	public static class Response extends SaasApiResponse  {
		 
		@Override
		public void parseData(JSONObject object) {
		   	 Gson gson = new Gson();
		   	 try{
		   		 data = gson.fromJson(object.toString(), ResponseData.class);
		   	 }catch(JsonParseException ex){
		   		 ex.printStackTrace();
		   	 }
		}

		
		public ResponseData data;
    };
    
    

    public static class ResponseData  {
	

public static class AvatarListElement  {

	public String avatarMD5;

	public String avatarUrl;

 };
 /**
  * Starts empty, so a reply without avatarList yields an empty list instead of null.
  */
 public List<AvatarListElement> avatarList = new ArrayList<AvatarListElement>();

 };
    @Override
    public TelberenResponse createResponse(){
	    return new Response();
    }
}
