/*
 * Sends order.info.OrderBindDev with the four string fields of data and parses a reply that
 * carries no fields of interest. Fill data before build; createResponse supplies the matching
 * Response, which parses the reply in parseData.
 */
package com.telberen.client.api.order.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class OrderBindDev extends SaasApiRequest {

    
    public static class RequestData {
        public String  type;
        public String  deviceId;
        public String  channelId;
        public String  orderId;
    }
    public RequestData data = new RequestData();
    
    
    
    @Override  
    public boolean build() {
        return buildSaasApi("order.info.OrderBindDev", new Gson().toJson(data), "3421");
    }

    
    @Override  
    public TelberenResponse createResponse() {
        return new Response();
    }

    
    
    public static class ResponseData {
        /**
         * This is the only field, so a parse that succeeds still gives a non-null data, with
         * _nouse at 0 unless the reply holds that key.
         */
        public int _nouse;
    }
    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override  
        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                // Gson's syntax errors extend JsonParseException, so they land in the catch; data
                // then keeps its prior value, which is null on a new Response.
                data = gson.fromJson(json.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    
}
