/*
 * Sends an update time to "client.config.DeviceModelImageInfosCheck" and reads back a single
 * isUpdated value. build() sends data as JSON through buildSaasApi. The Response from
 * createResponse() reads the reply into ResponseData.
 */
package com.telberen.client.api.client.config;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class DeviceModelImageInfosCheck extends SaasApiRequest {
	
	public DeviceModelImageInfosCheck() {
    }
	
	@Override
	public boolean build(){
		Gson gson=new Gson();
		return buildSaasApi("client.config.DeviceModelImageInfosCheck", gson.toJson(data), "3421");
	}
	
	/*
     * request data. 
    */
     public static class RequestData{

    	/**
    	 * Sent as a string. If left null, Gson's default settings omit the key from the body.
    	 */
    	public String updateTime;  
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
	

 	/**
 	 * A String, not a boolean, so callers must compare its text.
 	 */
 	public String isUpdated;

 };
    @Override
    public TelberenResponse createResponse(){
	    return new Response();
    }
}
