/*
 * Reads a stayTime and screenNum pair from "client.config.TourScreenStayTimeGet", sending only the
 * _nouse int. build() serializes data. The Response from createResponse() parses the reply.
 */
package com.telberen.client.api.client.config;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class TourScreenStayTimeGet extends SaasApiRequest {
	
	public TourScreenStayTimeGet() {
    }
	
	@Override
	public boolean build(){
		Gson gson=new Gson();
		return buildSaasApi("client.config.TourScreenStayTimeGet", gson.toJson(data), "3421");
	}
	
	/*
     * request data. 
    */
     public static class RequestData{

    	/**
    	 * Always sent, as 0 unless set, since Gson writes primitive fields.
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
	

 	/**
 	 * Same two fields that TourScreenStayTimeSet sends. Both read as 0 when missing from the
 	 * reply.
 	 */
 	public int stayTime;

 	public int screenNum;

 };
    @Override
    public TelberenResponse createResponse(){
	    return new Response();
    }
}
