/*
 * Fetches suggested names for one language via "client.config.GetRecommendGroupNames". build()
 * serializes data for buildSaasApi. The Response from createResponse() reads the names list.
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

public class GetRecommendGroupNames extends SaasApiRequest {
	
	public GetRecommendGroupNames() {
    }
	
	@Override
	public boolean build(){
		Gson gson=new Gson();
		return buildSaasApi("client.config.GetRecommendGroupNames", gson.toJson(data), "3421");
	}
	
	/*
     * request data. 
    */
     public static class RequestData{

    	/**
    	 * The only input. If it is null, the body becomes {} under Gson's default null handling.
    	 */
    	public String language;  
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
		   		 // A reply without a names key keeps the empty list from the initializer. A
		   		 // JsonParseException is printed and data stays as it was.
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
 public List<NamesElement> names = new ArrayList<NamesElement>();

 };
    @Override
    public TelberenResponse createResponse(){
	    return new Response();
    }
}
