/*
 * Sends a device model name, an update time and a list of wifi config mode strings to
 * "client.config.IntroductionInfosCheck" and reads back a single isUpdated value. build() sends
 * data as JSON. The Response from createResponse() reads the reply into ResponseData.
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

public class IntroductionInfosCheck extends SaasApiRequest {
	
	public IntroductionInfosCheck() {
    }
	
	@Override
	public boolean build(){
		Gson gson=new Gson();
		return buildSaasApi("client.config.IntroductionInfosCheck", gson.toJson(data), "3421");
	}
	
	/*
     * request data. 
    */
     public static class RequestData{

    	public String deviceModelName;
     
    	public String updateTime;
     
	/**
	 * Starts empty, so an unfilled list goes out as [] instead of being dropped like a null
	 * String.
	 */
	public List<String> wifiConfigMode = new ArrayList<String>();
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
 	 * Text, not a boolean.
 	 */
 	public String isUpdated;

 };
    @Override
    public TelberenResponse createResponse(){
	    return new Response();
    }
}
