/*
 * Lists one page of devices in a shorter form than BasicInfoQuery. Its RequestData has the same
 * fields, and build passes the same fixed last argument, with the method name
 * device.list.BasicList. parseData maps the reply onto deviceList, hasNextPage and transferStr.
 * Each device carries plain fields plus lists of access points and channels with their family,
 * room, group and role data.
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

public class BasicList extends SaasApiRequest {
    
    public RequestData data= new RequestData();
    
    public static class RequestData{
    
        /**
         * Primitives, always sent; unset they go out as 0.
         */
        public long offset;
    
        public int limit;
    
        public String transferStr;
    
        /**
         * Strings in the request, while the elements hold groupId and roomId as long.
         */
        public String groupId;
    
        public String roomId;
    
        public String familyId;
    }
    
    
    public boolean build(){
        return buildSaasApi("device.list.BasicList",new Gson().toJson(data),"199828");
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
                // A thrown JsonParseException is printed and data is left null on a fresh
                // Response.
                this.data=gson.fromJson(dataJson.toString(),ResponseData.class);
                           
        
            }catch(JsonParseException e){
                e.printStackTrace();
            }
        }
    }
    
    public static class ResponseData{
    
        /**
         * Empty when the key is missing, since Gson keeps the field initializer.
         */
        public List<DeviceListElement> deviceList=new ArrayList<BasicList.ResponseData.DeviceListElement>();
        
        public static class DeviceListElement{
        
            public String deviceId;
        
            public String catalog;
        
            public String catalogIcon;
        
            public String productId;
        
            public String deviceModel;
        
            public String uuid;
        
            /**
             * Missing keys read as 0 for this and the other int fields.
             */
            public int channelNum;
        
            public String icon;
        
            public int multiView;
        
            public String deviceName;
        
            public String ownerNickname;
        
            public long groupId;
        
            public String serverDeviceType;
        
            public String familyId;
        
            public String familyName;
        
            public long roomId;
        
            public String roomName;
        
            public String groupControlFlg;
        
            public String shareToOthers;
        
            public String role;
        
            public String groupName;
        
            /**
             * The capital B must match the JSON key exactly, since no naming policy is set; the
             * same applies to BluetoothModeName2.
             */
            public String BluetoothModeName;
        
            public String BluetoothModeName2;
        
            public String brand;
        
            public String deviceModelName;
        
            public String originalCatalog;
        
            public String productIcon;
        
            public String productModel;
        
            /**
             * Kept as a String, so Gson does no date parsing; the access point and channel
             * elements hold their own expireTime the same way.
             */
            public String expireTime;
        
            public int productChannelNum;
        
            public String mediaDisplayMode;
        
            /**
             * Each access point repeats the family, room and group fields of its device, with
             * roomId and groupId as long.
             */
            public List<ApListElement> apList=new ArrayList<BasicList.ResponseData.DeviceListElement.ApListElement>();
            
            public static class ApListElement{
            
                public String apId;
            
                public String apName;
            
                public String catalogIcon;
            
                public String apType;
            
                public String familyId;
            
                public String familyName;
            
                public long roomId;
            
                public String roomName;
            
                public long groupId;
            
                public String groupName;
            
                public String role;
            
                public String expireTime;
            
                public String shareToOthers;
            
                public String icon;
            }	
            /**
             * Channel entries hold placement and role data only, with none of the rights or media
             * fields that BasicInfoQuery channels have.
             */
            public List<ChannelListElement> channelList=new ArrayList<BasicList.ResponseData.DeviceListElement.ChannelListElement>();
            
            public static class ChannelListElement{
            
                public String channelId;
            
                public String channelName;
            
                public String catalogIcon;
            
                public String familyId;
            
                public String familyName;
            
                public long roomId;
            
                public String roomName;
            
                public long groupId;
            
                public String groupName;
            
                public String role;
            
                public String expireTime;
            
                public String shareToOthers;
            }	
        }
        
        /**
         * False when absent.
         */
        public boolean hasNextPage;
    
        /**
         * Null when absent; the caller must pass it on to a next request.
         */
        public String transferStr;
    }	
    
    
}
