/*
 * Sends a role and a list of default icon names to "client.config.TabListGet" and reads back tab
 * entries with icon names and pictures. build() serializes data, including the nested list. The
 * Response from createResponse() parses tabList.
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

public class TabListGet extends SaasApiRequest {
	
	public TabListGet() {
    }
	
	@Override
	public boolean build(){
		Gson gson=new Gson();
		return buildSaasApi("client.config.TabListGet", gson.toJson(data), "46333");
	}
	
	/*
     * request data. 
    */
     public static class RequestData{

    	public String role;
     
	/**
	 * Serialized as a JSON array of objects, e.g. [{"iconNameDefault":"home"}]. Left empty, it is
	 * sent as [].
	 */
	public List<TabNameListElement> tabNameList = new ArrayList<TabNameListElement>();
	
public static class TabNameListElement  {

	public String iconNameDefault;

 };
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
	

public static class TabListElement  {

	public String iconName;

	public String iconNameDefault;

	public String iconPic;

	public String iconPicSelected;

 };
 /**
  * Each reply entry also carries iconNameDefault, the same key used in the request list.
  */
 public List<TabListElement> tabList = new ArrayList<TabListElement>();

 };
    @Override
    public TelberenResponse createResponse(){
	    return new Response();
    }
}
