/*
 * Sends a language and device model name to "client.config.IntroductionInfosGetByLanguageModel"
 * and reads back an updateTime plus lists of named introductions and images. build() serializes
 * data. The Response from createResponse() maps the reply onto ResponseData.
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

public class IntroductionInfosGetByLanguageModel extends SaasApiRequest {
	
	public IntroductionInfosGetByLanguageModel() {
    }
	
	@Override
	public boolean build(){
		Gson gson=new Gson();
		return buildSaasApi("client.config.IntroductionInfosGetByLanguageModel", gson.toJson(data), "3421");
	}
	
	/*
     * request data. 
    */
     public static class RequestData{

    	public String language;
     
    	public String deviceModelName;  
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
		   		 // The element types are static nested classes, so Gson can build each
		   		 // introduction and image entry with its implicit no-arg constructor.
		   		 data = gson.fromJson(object.toString(), ResponseData.class);
		   	 }catch(JsonParseException ex){
		   		 ex.printStackTrace();
		   	 }
		}

		
		public ResponseData data;
    };
    
    

    public static class ResponseData  {
	

 	public String updateTime;

public static class IntroductionsElement  {

	public String introductionName;

	public String introductionContent;

 };
 /**
  * Same element shape as ApIntroductionInfosPageList, except that there these lists sit inside
  * each model rather than at the top level.
  */
 public List<IntroductionsElement> introductions = new ArrayList<IntroductionsElement>();
	
public static class ImagesElement  {

	public String imageName;

	public String imageURI;

 };
 public List<ImagesElement> images = new ArrayList<ImagesElement>();

 };
    @Override
    public TelberenResponse createResponse(){
	    return new Response();
    }
}
