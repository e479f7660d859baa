/*
 * Removes links from one device channel. The caller sets deviceId and channelId, adds the linked
 * device and channel pairs to data.linkages, then calls build, which serializes data with Gson for
 * device.linkage.DeviceLinkagesDel. The reply is parsed into a ResponseData that holds only
 * _nouse.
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

public class DeviceLinkagesDel extends SaasApiRequest {
    
    public RequestData data= new RequestData();
    
    public static class RequestData{
    
        public String deviceId;
    
        public String channelId;
    
        /**
         * Initialized empty, so a build with no entries still sends "linkages":[] instead of
         * dropping the key.
         */
        public List<LinkagesElement> linkages=new ArrayList<DeviceLinkagesDel.RequestData.LinkagesElement>();
        
        public static class LinkagesElement{
        
            public String linkDeviceId;
        
            public String linkChannelId;
        }
        
        
    }
    
    
    public boolean build(){
        return buildSaasApi("device.linkage.DeviceLinkagesDel",new Gson().toJson(data),"3421");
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
                // A JsonParseException is caught and printed, which leaves data null on a new
                // Response.
                this.data=gson.fromJson(dataJson.toString(),ResponseData.class);
                           
        
            }catch(JsonParseException e){
                e.printStackTrace();
            }
        }
    }
    
    public static class ResponseData{
    
        public int _nouse;
    }	
    
    
}
