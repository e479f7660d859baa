/*
 * Lists the links of one device channel. Gson serializes data's deviceId and channelId as the body
 * for device.linkage.DeviceLinkagesGet, and parseData maps the reply onto a list of linked device
 * and channel entries. Each entry's linkDeviceId, linkChannelId and hasPreset have the same names
 * and types as the fields DeviceLinkageSet sends.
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

public class DeviceLinkagesGet extends SaasApiRequest {
    
    public RequestData data= new RequestData();
    
    public static class RequestData{
    
        public String deviceId;
    
        public String channelId;
    }
    
    
    public boolean build(){
        return buildSaasApi("device.linkage.DeviceLinkagesGet",new Gson().toJson(data),"3421");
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
                // If parsing fails, the trace is printed and data stays null.
                this.data=gson.fromJson(dataJson.toString(),ResponseData.class);
                           
        
            }catch(JsonParseException e){
                e.printStackTrace();
            }
        }
    }
    
    public static class ResponseData{
    
        /**
         * Gson builds ResponseData through its no-arg constructor, so a reply with no linkages key
         * keeps this empty list instead of null.
         */
        public List<LinkagesElement> linkages=new ArrayList<DeviceLinkagesGet.ResponseData.LinkagesElement>();
        
        public static class LinkagesElement{
        
            public String linkDeviceId;
        
            public String linkChannelId;
        
            public int hasPreset;
        }	
    }
    
    
}
