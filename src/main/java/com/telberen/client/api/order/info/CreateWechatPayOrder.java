/*
 * Builds an order.info.CreateWechatPayOrder call from the public data fields and reads the reply
 * into a ResponseData of six fields, such as appSign, prepayInfo and orderId. A caller fills data
 * and then calls build. The Response returned by createResponse turns the reply JSON into data in
 * parseData.
 */
package com.telberen.client.api.order.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class CreateWechatPayOrder extends SaasApiRequest {

    
    public static class RequestData {
        public String  type;
        public long    id;
        public int     num;
    }
    public RequestData data = new RequestData();
    
    
    
    @Override  
    public boolean build() {
        // Gson leaves null Strings out, so an unset type is omitted, while id and num are always
        // sent, as 0 when unset; with only type "a" set the body is {"type":"a","id":0,"num":0}.
        return buildSaasApi("order.info.CreateWechatPayOrder", new Gson().toJson(data), "3421");
    }

    
    @Override  
    public TelberenResponse createResponse() {
        return new Response();
    }

    
    
    public static class ResponseData {
        public String  appSign;
        public long    timestamp;
        public String  noncestr;
        public String  partnerid;
        public String  prepayInfo;
        public String  orderId;
    }
    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override  
        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(json.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    
}
