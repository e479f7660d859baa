/*
 * Sends stayTime and screenNum to "client.config.TourScreenStayTimeSet". The reply maps onto a
 * ResponseData holding only an _nouse int. build() serializes data. The Response from
 * createResponse() parses the reply.
 */
package com.telberen.client.api.client.config;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class TourScreenStayTimeSet extends SaasApiRequest {
	
	public TourScreenStayTimeSet() {
    }
	
	@Override
	public boolean build(){
		Gson gson=new Gson();
		// Both ints are always written, so a field left unset goes out as 0, e.g.
		// {"stayTime":0,"screenNum":5}.
		return buildSaasApi("client.config.TourScreenStayTimeSet", gson.toJson(data), "3421");
	}
	
	/*
     * request data. 
    */
     public static class RequestData{

    	public int stayTime;
     
    	public int screenNum;  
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
 	 * The only field read back. It is 0 if the reply lacks it.
 	 */
 	public int _nouse;

 };
    @Override
    public TelberenResponse createResponse(){
	    return new Response();
    }
}
