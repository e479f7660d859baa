/*
 * Calls "client.config.TourScreenConfigGet" with no real input and reads four ints keyed
 * oneScreen, fourScreen, nineScreen and sixteenScreen. build() serializes data. The Response from
 * createResponse() parses the reply.
 */
package com.telberen.client.api.client.config;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class TourScreenConfigGet extends SaasApiRequest {
	
	public TourScreenConfigGet() {
    }
	
	@Override
	public boolean build(){
		Gson gson=new Gson();
		return buildSaasApi("client.config.TourScreenConfigGet", gson.toJson(data), "3421");
	}
	
	/*
     * request data. 
    */
     public static class RequestData{

    	/**
    	 * Defaults to 0, so the body is {"_nouse":0}.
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
 	 * Primitives: a key absent from the reply reads as 0. If parsing fails, data itself stays
 	 * null.
 	 */
 	public int oneScreen;

 	public int fourScreen;

 	public int nineScreen;

 	public int sixteenScreen;

 };
    @Override
    public TelberenResponse createResponse(){
	    return new Response();
    }
}
