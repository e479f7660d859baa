/*
 * Sends one link from a source device and channel to a linked device and channel. build serializes
 * data with Gson as the body for device.linkage.DeviceLinkageSet. The reply's data is mapped onto
 * a ResponseData whose only field is _nouse, so Gson ignores any other keys the reply carries.
 */
package com.telberen.client.api.device.linkage;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class DeviceLinkageSet extends SaasApiRequest {
    
    public RequestData data= new RequestData();
    
    public static class RequestData{
    
        public String deviceId;
    
        public String channelId;
    
        public String linkDeviceId;
    
        public String linkChannelId;
    
        /**
         * An int, so it is always written, as 0 when left unset; the String fields that stay null
         * are left out of the JSON.
         */
        public int hasPreset;
    }
    
    
    public boolean build(){
        return buildSaasApi("device.linkage.DeviceLinkageSet",new Gson().toJson(data),"3421");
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
                // A parse failure is only printed, so data stays null and callers must check it
                // before use.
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
