/*
 * Sends the family.manager.UserFamilyUpdate call with a family id, a new name and a detailed
 * Location covering address, codes, region names and coordinates. build() serialises data with
 * Gson for buildSaasApi, and the Response from createResponse() parses a reply whose only field is
 * the placeholder _nouse.
 */
package com.telberen.client.api.family.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class UserFamilyUpdate extends SaasApiRequest{
    public RequestData data;

    public static class RequestData {
        /**
         * Location is always sent as an object because the field below initialises it; its null
         * strings are omitted, while areaCode and cityCode go out as numbers.
         */
        public static class Location {
            /*
                地址
             */
			public String address;	
            /*
                城市区域编码
             */
            public long areaCode;	
            /**
             * Like areaCode, cityCode is a long, so an unset value is sent as 0 rather than left
             * out.
             */
            public long cityCode;	
            /*
                城市名称
             */
			public String cityName;	
            /*
                区县
             */
			public String district;	
            /*
                纬度
             */
			public String latitude;	
            /*
                纬度差
             */
			public String latitudeDelta;	
            /*
                经度
             */
			public String longitude;	
            /*
                经度差
             */
			public String longitudeDelta;	
            /*
                省份名称
             */
			public String provinceName;	
            /*
                街道名称
             */
			public String streetName;	

        }

        /*
            地址
         */
		public Location location = new Location(); 
        /*
            eff索引
         */
		public String familyId;	
        /*
            eff名称
         */
		public String name;	

    }

    public static class ResponseData {
		public int _nouse;
    }

    public UserFamilyUpdate(){
        data = new RequestData();
    }

    @Override
   	public boolean build(){
        return buildSaasApi("family.manager.UserFamilyUpdate", new Gson().toJson(data), "200146");
    }

    @Override
    public TelberenResponse createResponse(){
        return new Response();
    }

    public static class Response extends SaasApiResponse{
        public ResponseData data;

        @Override
        public void parseData(JSONObject json){
            Gson gson = new Gson();
            try{
                // A reply that does not fit ResponseData only prints its trace; data then stays
                // null.
                data = gson.fromJson(json.toString(), ResponseData.class);
            }catch(JsonParseException e){
                e.printStackTrace();
            }
        }

    }
}
