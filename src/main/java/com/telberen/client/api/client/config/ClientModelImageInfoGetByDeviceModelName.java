/*
 * Sends a language, device model name and image type to
 * "client.config.ClientModelImageInfoGetByDeviceModelName" and reads back one model name with its
 * image URI. build() turns the public data field into JSON for buildSaasApi. The Response made by
 * createResponse() fills ResponseData from the reply.
 */
package com.telberen.client.api.client.config;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class ClientModelImageInfoGetByDeviceModelName extends SaasApiRequest {
	
	public ClientModelImageInfoGetByDeviceModelName() {
    }
	
	@Override
	public boolean build(){
		Gson gson=new Gson();
		return buildSaasApi("client.config.ClientModelImageInfoGetByDeviceModelName", gson.toJson(data), "22143");
	}
	
	/*
     * request data. 
    */
     public static class RequestData{

    	public String language;
     
    	public String deviceModelName;  
    
    	public String imageType;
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
		   		 // Gson fills only the keys present in the object, so a missing deviceImageURI
		   		 // stays null. A parse failure is printed and leaves data unassigned.
		   		 data = gson.fromJson(object.toString(), ResponseData.class);
		   	 }catch(JsonParseException ex){
		   		 ex.printStackTrace();
		   	 }
		}

		
		public ResponseData data;
    };
    
    

    public static class ResponseData  {
	

 	public String deviceModelName;

 	public String deviceImageURI;

 };
    @Override
    public TelberenResponse createResponse(){
	    return new Response();
    }
}
