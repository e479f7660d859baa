/*
 * Loads device images for a language through "client.config.DeviceModelImageInfosGetByLanguage".
 * build() serializes data for buildSaasApi. The Response from createResponse() maps the reply onto
 * ResponseData, whose deviceTypeConfigs each hold a devices list of model name and image URI
 * pairs.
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

public class DeviceModelImageInfosGetByLanguage extends SaasApiRequest {
	
	public DeviceModelImageInfosGetByLanguage() {
    }
	
	@Override
	public boolean build(){
		Gson gson=new Gson();
		return buildSaasApi("client.config.DeviceModelImageInfosGetByLanguage", gson.toJson(data), "3421");
	}
	
	/*
     * request data. 
    */
     public static class RequestData{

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
		   		 // On JsonParseException the trace is printed and data is not replaced, so data
		   		 // can still be null afterwards.
		   		 data = gson.fromJson(object.toString(), ResponseData.class);
		   	 }catch(JsonParseException ex){
		   		 ex.printStackTrace();
		   	 }
		}

		
		public ResponseData data;
    };
    
    

    public static class ResponseData  {
	

 	public String updateTime;

public static class DeviceTypeConfigsElement  {

	public String deviceType;
	
public static class DevicesElement  {

	public String deviceModelName;

	public String deviceImageURI;

 };
 /**
  * Nested per device type. For example,
  * {"deviceTypeConfigs":[{"deviceType":"x","devices":[{...},{...}]}]} fills one element whose
  * devices list holds two entries.
  */
 public List<DevicesElement> devices = new ArrayList<DevicesElement>();

 };
 public List<DeviceTypeConfigsElement> deviceTypeConfigs = new ArrayList<DeviceTypeConfigsElement>();

 };
    @Override
    public TelberenResponse createResponse(){
	    return new Response();
    }
}
