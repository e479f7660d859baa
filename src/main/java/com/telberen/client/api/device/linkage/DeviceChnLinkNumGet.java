/*
 * Asks for link counts on a set of device channels. The caller adds DevicesElement entries to
 * data.devices and calls build, which serializes data with Gson and passes it to buildSaasApi
 * under the method name device.linkage.DeviceChnLinkNumGet. createResponse supplies a Response
 * whose parseData maps the reply's data object onto a list of LinkagesElement entries, each giving
 * num and maxNum for a deviceId and channelId pair.
 */
package com.telberen.client.api.device.linkage;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeviceChnLinkNumGet extends SaasApiRequest {
    
    public RequestData data= new RequestData();
    
    public static class RequestData{
        
        /**
         * Starts empty, so a build with no entries sends {"devices":[]}, and Gson leaves out the
         * key of any entry whose id is null.
         */
        public List<DevicesElement> devices=new ArrayList<DevicesElement>();
        
        public static class DevicesElement{
        
            public String deviceId;
        
            public String channelId;
        }
        
        
    }
    
    
    public boolean build(){
        return buildSaasApi("device.linkage.DeviceChnLinkNumGet",new Gson().toJson(data),"3421");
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
                // The payload arrives as an org.json object, so it is turned into text for Gson.
                // On a JsonParseException the trace is printed and data keeps its old value, which
                // is null on a new Response.
                this.data=gson.fromJson(dataJson.toString(),ResponseData.class);
                           
        
            }catch(JsonParseException e){
                e.printStackTrace();
            }
        }
    }
    
    public static class ResponseData{
    
        public List<LinkagesElement> linkages=new ArrayList<DeviceChnLinkNumGet.ResponseData.LinkagesElement>();
        
        public static class LinkagesElement{
        
            public String deviceId;
        
            public String channelId;
        
            public int num;
        
            public int maxNum;
        }	
    }
    
    
}
