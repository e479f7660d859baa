/*
 * Builds and reads the family.manager.UserFamilyCreate call. The caller fills data with a name, a
 * list of room names and a Location, build() serialises it with Gson and passes it to
 * buildSaasApi, and the Response from createResponse() parses the reply into ResponseData.
 * ResponseData has the same shape plus errFlg and familyId. RequestData.Location and
 * ResponseData.Location are separate classes with identical fields.
 */
package com.telberen.client.api.family.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UserFamilyCreate extends SaasApiRequest{
    public RequestData data;

    public static class RequestData {
        /*
            eff名称
         */
		public String name;
        /*
            房间列表
         */
		public List<String> rooms = new ArrayList<>(); 
        /**
         * latitudeDelta and longitudeDelta are long, so they are sent as whole numbers and default
         * to 0 when unset, while the coordinates themselves are strings.
         */
        public static class Location {
            /*
                地址
             */
			public String address;	
            /*
                纬度
             */
			public String latitude;	
            /*
                纬度差
             */
			public long latitudeDelta;	
            /*
                经度
             */
			public String longitude;	
            /*
                经度差
             */
			public long longitudeDelta;	

        }

        /*
            地址
         */
		public Location location = new Location(); 

    }

    public static class ResponseData {
        /*
            错误标志
         */
		public String errFlg;
        /*
            eff索引
         */
		public String familyId;
        /*
            eff名称
         */
		public String name;
        /*
            房间列表
         */
		public List<String> rooms = new ArrayList<>();
        /**
         * Because latitudeDelta and longitudeDelta are long here, a reply carrying a fractional
         * delta makes Gson throw inside parseData, which then leaves data null.
         */
        public static class Location {
            /*
                地址
             */
			public String address;	
            /*
                纬度
             */
			public String latitude;	
            /*
                纬度差
             */
			public long latitudeDelta;	
            /*
                经度
             */
			public String longitude;	
            /*
                经度差
             */
			public long longitudeDelta;	

        }

        /*
            地址
         */
		public Location location = new Location(); 

    }

    public UserFamilyCreate(){
        data = new RequestData();
    }

    @Override
   	public boolean build(){
        // rooms and location are always sent, even when empty, since they are initialised; a null
        // name is omitted.
        return buildSaasApi("family.manager.UserFamilyCreate", new Gson().toJson(data), "167602");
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
                data = gson.fromJson(json.toString(), ResponseData.class);
            }catch(JsonParseException e){
                e.printStackTrace();
            }
        }

    }
}
