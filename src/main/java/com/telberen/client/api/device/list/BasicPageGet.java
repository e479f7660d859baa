/*
 * Pages through bound devices by bindId. The caller sets bindId, limit and the other filters, then
 * calls build, which serializes data with Gson for device.list.BasicPageGet. parseData maps the
 * reply onto deviceList, where each device has a bindId of the same name and type as the
 * request's, plus access points and channels. Each channel holds one vasRights record. The reply
 * model has no hasNextPage or transferStr field, so Gson discards such keys if present.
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

public class BasicPageGet extends SaasApiRequest {
    
    public RequestData data= new RequestData();
    
    public static class RequestData{
    
        /**
         * A long, so it is always sent, as 0 when unset, e.g. {"bindId":0,"limit":0} for a fresh
         * request.
         */
        public long bindId;
    
        public String familyId;
    
        public String userId;
    
        public String type;
    
        public int limit;
    
        /**
         * needApInfo and needGroupInfo are Strings, so they are sent only when set, and as JSON
         * strings, never booleans.
         */
        public String needApInfo;
    
        public String needGroupInfo;
    
        public String project;
    }
    
    
    public boolean build(){
        return buildSaasApi("device.list.BasicPageGet",new Gson().toJson(data),"189048");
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
                // Caught parse errors are printed and data stays null.
                this.data=gson.fromJson(dataJson.toString(),ResponseData.class);
                           
        
            }catch(JsonParseException e){
                e.printStackTrace();
            }
        }
    }
    
    public static class ResponseData{
    
        /**
         * Empty when the reply lacks deviceList.
         */
        public List<DeviceListElement> deviceList=new ArrayList<BasicPageGet.ResponseData.DeviceListElement>();
        
        public static class DeviceListElement{
        
            /**
             * Same long type as the request's bindId, so a value can be copied across without
             * conversion.
             */
            public long bindId;
        
            public String familyId;
        
            public String familyName;
        
            public String role;
        
            public String deviceId;
        
            public String productId;
        
            public String deviceName;
        
            public String deviceModel;
        
            public String brand;
        
            public String catalog;
        
            public String deviceModelName;
        
            /**
             * Reads 0 when the key is missing.
             */
            public int channelNum;
        
            public String groupName;
        
            /**
             * Access points carry only id, name, group name and type here.
             */
            public List<ApListElement> apList=new ArrayList<BasicPageGet.ResponseData.DeviceListElement.ApListElement>();
            
            public static class ApListElement{
            
                public String apId;
            
                public String apName;
            
                public String groupName;
            
                public String apType;
            }	
            public List<ChannelListElement> channelList=new ArrayList<BasicPageGet.ResponseData.DeviceListElement.ChannelListElement>();
            
            public static class ChannelListElement{
            
                public String channelId;
            
                public String channelName;
            
                public String groupName;
            
                /**
                 * Pre-built, so non-null even when absent; unlike BasicInfoQuery there is no list
                 * of rights records, only this one.
                 */
                public VasRights vasRights=new VasRights();
            
                public static class VasRights{
                
                    public String vasCurrentStatus;
                
                    public String cloudRecordSwitch;
                
                    public String vasCurrentType;
                
                    public String imouProtectIcon;
                
                    public String startTime;
                
                    public String endTime;
                
                    public String channelNameIcon;
                
                    /**
                     * This class is nested in BasicPageGet's own VasRights and is unrelated to the
                     * same-named types in BasicInfoQuery.
                     */
                    public List<VasSupportRightsElement> vasSupportRights=new ArrayList<BasicPageGet.ResponseData.DeviceListElement.ChannelListElement.VasRights.VasSupportRightsElement>();
                    
                    public static class VasSupportRightsElement{
                    
                        public String rightPic;
                    
                        public String rightType;
                    
                        public String isCurrentSupport;
                    
                        public String imouProtectGrade;
                    
                        public String rightName;
                    }	
                    /**
                     * Every rights flag below is a String, so Gson does no boolean parsing.
                     */
                    public String isBindByOthers;
                
                    public String supportVasType;
                
                    public String currentImouProtectGrade;
                
                    public String autoRenewalStatus;
                }	
            }	
        }	
    }
    
    
}
