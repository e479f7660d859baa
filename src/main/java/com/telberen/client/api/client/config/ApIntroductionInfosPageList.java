/*
 * Sends the "client.config.ApIntroductionInfosPageList" call and reads back a list of models, each
 * nesting its own introductions and images. The caller fills the public data field. build() then
 * serializes it with Gson and passes the JSON to buildSaasApi. createResponse() supplies the
 * Response, whose parseData maps the returned object onto ResponseData.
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

public class ApIntroductionInfosPageList extends SaasApiRequest {
	
	public ApIntroductionInfosPageList() {
    }
	
	@Override
	public boolean build(){
		Gson gson=new Gson();
		// Serializes data at the moment build() runs, so fields set afterwards are not sent. Under
		// Gson defaults, null Strings such as language are left out, while apModelId, a long, is
		// always written, as 0 when unset.
		return buildSaasApi("client.config.ApIntroductionInfosPageList", gson.toJson(data), "3421");
	}
	
	/*
     * request data. 
    */
     public static class RequestData{

    	public String language;
     
    	public String deviceModelName;  
    
    	public long apModelId;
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
		   		 // Only prints the error. data keeps its previous value, which is null for a fresh
		   		 // Response.
		   		 ex.printStackTrace();
		   	 }
		}

		
		public ResponseData data;
    };
    
    

    public static class ResponseData  {
	

public static class ApListElement  {

	public String apModelName;

	public String apModelId;

	public String modelPic;
	
public static class IntroductionsElement  {

	public String introductionName;

	public String introductionContent;

 };
 public List<IntroductionsElement> introductions = new ArrayList<IntroductionsElement>();
	
public static class ImagesElement  {

	public String imageName;

	public String imageURI;

 };
 public List<ImagesElement> images = new ArrayList<ImagesElement>();

 };
 /**
  * Each apList item carries its own introductions and images arrays in the JSON.
  */
 public List<ApListElement> apList = new ArrayList<ApListElement>();

 };
    @Override
    public TelberenResponse createResponse(){
	    return new Response();
    }
}
