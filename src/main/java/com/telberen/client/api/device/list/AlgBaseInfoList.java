/*
 * Fetches the list of algorithm entries for one device. build serializes data, which holds only
 * deviceId, with Gson for device.list.AlgBaseInfoList. parseData maps the reply onto a list of
 * entries, each with an id, name, icon path, text, version and a boolean status.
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

public class AlgBaseInfoList extends SaasApiRequest {
    
    public RequestData data= new RequestData();
    
    public static class RequestData{
    
        public String deviceId;
    }
    
    
    public boolean build(){
        // The method name and the fixed last argument differ between request classes, so both must
        // be copied exactly when adding a similar request.
        return buildSaasApi("device.list.AlgBaseInfoList",new Gson().toJson(data),"78832");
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
                this.data=gson.fromJson(dataJson.toString(),ResponseData.class);
                           
        
            }catch(JsonParseException e){
                e.printStackTrace();
            }
        }
    }
    
    public static class ResponseData{
    
        /**
         * Stays empty when the reply omits the key, because Gson keeps field initializers for
         * classes with a no-arg constructor.
         */
        public List<AlgBaseInfoListElement> algBaseInfoList=new ArrayList<AlgBaseInfoList.ResponseData.AlgBaseInfoListElement>();
        
        public static class AlgBaseInfoListElement{
        
            public String algId;
        
            public String name;
        
            public String iconFilePath;
        
            public String introduce;
        
            /**
             * A JSON value whose type does not match this boolean makes fromJson throw a
             * JsonSyntaxException, a JsonParseException subclass, so the catch above leaves data
             * null.
             */
            public boolean status;
        
            public String version;
        }	
    }
    
    
}
