/*
 * Requests weather from "client.config.GetWeather" using a city name, area code or coordinates
 * with a GPS type. build() serializes data for buildSaasApi. The Response from createResponse()
 * fills a flat ResponseData.
 */
package com.telberen.client.api.client.config;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetWeather extends SaasApiRequest {
	
	public GetWeather() {
    }
	
	@Override
	public boolean build(){
		Gson gson=new Gson();
		return buildSaasApi("client.config.GetWeather", gson.toJson(data), "199831");
	}
	
	/*
     * request data. 
    */
     public static class RequestData{

    	public String cityName;
     
    	public String areaCode;
     
    	/**
    	 * Coordinates travel as strings alongside gpsType, so their text is sent without any
    	 * numeric check here.
    	 */
    	public String latitude;
     
    	public String longitude;
     
    	public String gpsType;  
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
 	 * A primitive, so a reply without this key leaves it false.
 	 */
 	public boolean match;

 	public String realCityName;

 	public String cityName;

 	public String districtName;

 	public String areaCode;

 	/**
 	 * aqi and temperature are Strings, so any numeric use needs parsing by the caller.
 	 */
 	public String aqi;

 	public String temperature;

 	public String weather;

 	public String weatherCode;

 	public String weatherPic;

 };
    @Override
    public TelberenResponse createResponse(){
	    return new Response();
    }
}
