/*
 * Requests weather from "client.config.GetWeatherList" with the same location inputs as
 * GetWeather. build() serializes data. The Response from createResponse() parses current values
 * plus an item list of per-day entries into ResponseData.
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

public class GetWeatherList extends SaasApiRequest {
	
	public GetWeatherList() {
    }
	
	@Override
	public boolean build(){
		Gson gson=new Gson();
		return buildSaasApi("client.config.GetWeatherList", gson.toJson(data), "199831");
	}
	
	/*
     * request data. 
    */
     public static class RequestData{

    	public String cityName;
     
    	public String areaCode;
     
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
 	 * The top-level fields hold single values, while the day and night values for each entry sit
 	 * in item.
 	 */
 	public String cityName;

 	public String aqi;

 	public String temperature;

 	public String dayTemperature;

 	public String nightTemperature;

 	public String weather;

 	public String weatherCode;

 	public String weatherPic;

public static class ItemElement  {

	public String day;

	/**
	 * weekday and index are ints, so a missing key reads as 0 and cannot be told apart from a sent
	 * 0.
	 */
	public int weekday;

	public int index;

	public String dayWeather;

	public String nightWeather;

	public String dayTemperature;

	public String nightTemperature;

	public String dayWeatherCode;

	public String nightWeatherCode;

	public String dayWeatherPic;

	public String nightWeatherPic;

 };
 /**
  * Order follows the JSON array. A reply without item leaves it empty.
  */
 public List<ItemElement> item = new ArrayList<ItemElement>();

 };
    @Override
    public TelberenResponse createResponse(){
	    return new Response();
    }
}
