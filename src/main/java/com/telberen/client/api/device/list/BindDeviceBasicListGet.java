/*
 * Lists the account's bound devices in basic form. The request holds only _nouse, so build always
 * sends {"_nouse":0} for device.list.BindDeviceBasicListGet. parseData maps the reply onto a list
 * of devices with names, model names, type fields and image entries.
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

public class BindDeviceBasicListGet extends SaasApiRequest {
    
    public RequestData data= new RequestData();
    
    public static class RequestData{
    
        /**
         * The only field; as an int it is always serialized, keeping the body a non-empty object.
         */
        public int _nouse;
    }
    
    
    public boolean build(){
        // Uses the same fixed last argument as the linkage requests.
        return buildSaasApi("device.list.BindDeviceBasicListGet",new Gson().toJson(data),"3421");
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
                // A caught JsonParseException is printed and data stays null.
                this.data=gson.fromJson(dataJson.toString(),ResponseData.class);
                           
        
            }catch(JsonParseException e){
                e.printStackTrace();
            }
        }
    }
    
    public static class ResponseData{
    
        /**
         * Empty when the key is absent.
         */
        public List<DeviceListElement> deviceList=new ArrayList<BindDeviceBasicListGet.ResponseData.DeviceListElement>();
        
        public static class DeviceListElement{
        
            public String deviceId;
        
            public String name;
        
            public String deviceModel;
        
            public String deviceModelName;
        
            public String deviceModelNameAlias;
        
            /**
             * A String here, where BasicList uses int, so callers must parse it before counting.
             */
            public String channelNum;
        
            public String catalog;
        
            public String deviceType;
        
            public String accessType;
        
            /**
             * Pre-built empty, so iteration needs no null check when the reply omits images.
             */
            public List<ImagesElement> images=new ArrayList<BindDeviceBasicListGet.ResponseData.DeviceListElement.ImagesElement>();
            
            public static class ImagesElement{
            
                public String imageName;
            
                /**
                 * The key is imageURI with an upper-case URI, and it must match exactly.
                 */
                public String imageURI;
            }	
        }		
    }
    
    
}
