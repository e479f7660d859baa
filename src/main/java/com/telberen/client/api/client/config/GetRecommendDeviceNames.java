/*
 * Fetches suggested names from "client.config.GetRecommendDeviceNames" for a language, device
 * model and catalog. build() serializes data. The Response from createResponse() parses the reply
 * into a list of names.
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

public class GetRecommendDeviceNames extends SaasApiRequest {
	
	public GetRecommendDeviceNames() {
    }
	
	@Override
	public boolean build(){
		Gson gson=new Gson();
		// Uses the contents of data at the moment build() runs, so all three fields must be set
		// first. Null fields are omitted under Gson's defaults.
		return buildSaasApi("client.config.GetRecommendDeviceNames", gson.toJson(data), "3421");
	}
	
	/*
     * request data. 
    */
     public static class RequestData{

    	public String language;
     
    	public String deviceModelName;  
    
    	public String catalog;  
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
	

public static class NamesElement  {

	public String name;

 };
 /**
  * Each name arrives wrapped in an object, e.g. [{"name":"a"}], not as a bare string array.
  */
 public List<NamesElement> names = new ArrayList<NamesElement>();

 };
    @Override
    public TelberenResponse createResponse(){
	    return new Response();
    }
}
