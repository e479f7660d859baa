/*
 * Pages through bound devices with their channels. The caller sets bindId and limit, then build
 * serializes them with Gson for device.list.BindDeviceBasicListPageGet. parseData maps the reply
 * onto a list of devices, each with its own bindId, channels and access points.
 */
package com.telberen.client.api.device.list;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BindDeviceBasicListPageGet extends SaasApiRequest {
    
    public RequestData data= new RequestData();
    
    public static class RequestData{
    
        /**
         * Both are primitives, always sent, so an unset request goes out as
         * {"bindId":0,"limit":0}.
         */
        public long bindId;
    
        public int limit;
    }
    
    
    public boolean build(){
        return buildSaasApi("device.list.BindDeviceBasicListPageGet",new Gson().toJson(data),"3421");
    }
    
    
    public TelberenResponse createResponse() {
        return new Response();
    }
    
    public static class Response extends SaasApiResponse{
    
        public ResponseData data;
        
        @Override
        public void parseData(JSONObject dataJson) {
            
            Gson gson=new Gson();
            try{
                // A parse failure is printed and leaves data null.
                this.data=gson.fromJson(dataJson.toString(),ResponseData.class);
                           
        
            }catch(JsonParseException e){
                e.printStackTrace();
            }
        }
    }
    
    public static class ResponseData{
    
        /**
         * Empty when the reply has no deviceList.
         */
        public List<DeviceListElement> deviceList=new ArrayList<BindDeviceBasicListPageGet.ResponseData.DeviceListElement>();
        
        public static class DeviceListElement{
        
            /**
             * A long, the same type as the request's bindId.
             */
            public long bindId;
        
            public String name;
        
            public String deviceId;
        
            /**
             * A String, unlike the int channelNum in BasicList.
             */
            public String channelNum;
        
            /**
             * Named channels here, not channelList, so the reply's key must be channels.
             */
            public List<ChannelsElement> channels=new ArrayList<BindDeviceBasicListPageGet.ResponseData.DeviceListElement.ChannelsElement>();
            
            public static class ChannelsElement{
            
                public String channelId;
            
                public String channelName;
            
                /**
                 * ability is a String, so Gson does no parsing on it.
                 */
                public String ability;
            }	
            /**
             * Spelled aplist with a lower-case l, so Gson reads only a key of exactly that
             * spelling and leaves this empty for apList.
             */
            public List<AplistElement> aplist=new ArrayList<BindDeviceBasicListPageGet.ResponseData.DeviceListElement.AplistElement>();
            
            public static class AplistElement{
            
                public String apId;
            
                public String apName;
            
                /**
                 * apCapacity is a String, even if the reply sends a count.
                 */
                public String apCapacity;
            }	
        }	
    }
    
    
}
