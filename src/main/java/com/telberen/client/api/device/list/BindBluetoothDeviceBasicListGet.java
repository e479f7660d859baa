/*
 * Lists Bluetooth devices bound in a group. build serializes data, which holds only groupId, with
 * Gson for device.list.BindBluetoothDeviceBasicListGet. parseData maps the reply onto a flat list
 * of devices, each with binding, model, group and sharing fields.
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

public class BindBluetoothDeviceBasicListGet extends SaasApiRequest {
    
    public RequestData data= new RequestData();
    
    public static class RequestData{
    
        /**
         * A long here, where BasicList sends groupId as a String, so an unset value still goes out
         * as {"groupId":0}.
         */
        public long groupId;
    }
    
    
    public boolean build(){
        return buildSaasApi("device.list.BindBluetoothDeviceBasicListGet",new Gson().toJson(data),"74138");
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
                // Failures print a trace and leave data null.
                this.data=gson.fromJson(dataJson.toString(),ResponseData.class);
                           
        
            }catch(JsonParseException e){
                e.printStackTrace();
            }
        }
    }
    
    public static class ResponseData{
    
        /**
         * Empty, not null, when the key is missing.
         */
        public List<DeviceListElement> deviceList=new ArrayList<BindBluetoothDeviceBasicListGet.ResponseData.DeviceListElement>();
        
        public static class DeviceListElement{
        
            /**
             * A String here, where BasicPageGet uses long for bindId, so values must be converted
             * when passed between them.
             */
            public String bindId;
        
            /**
             * A long, so a missing key reads as 0.
             */
            public long bindTime;
        
            public String deviceId;
        
            public String deviceName;
        
            public String catalog;
        
            public String deviceModel;
        
            public String deviceModelName;
        
            public String uuid;
        
            public String ability;
        
            /**
             * Another long, matching the request's groupId type.
             */
            public long groupId;
        
            public String groupName;
        
            public String shareToOthers;
        
            public String shareStatus;
        
            public String shareFunctions;
        
            /**
             * Capitalized to match the JSON key; Gson applies no renaming.
             */
            public String BluetoothModeName;
        
            public String BluetoothModeName2;
        }	
    }
    
    
}
