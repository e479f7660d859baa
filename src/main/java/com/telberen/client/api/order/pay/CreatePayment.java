/*
 * Requests order.pay.CreatePayment for an order with a chosen payAppId and returnUrl, and reads
 * back the orderId and an html string.
 */
package com.telberen.client.api.order.pay;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class CreatePayment extends SaasApiRequest {

    
    public static class RequestData {
        public String  orderId;
        public String  payAppId;
        public String  returnUrl;
    }
    public RequestData data = new RequestData();
    
    
    
    @Override  
    public boolean build() {
        // Null fields are omitted from the JSON, so a call without returnUrl sends only the keys
        // that were set.
        return buildSaasApi("order.pay.CreatePayment", new Gson().toJson(data), "3421");
    }

    
    @Override  
    public TelberenResponse createResponse() {
        return new Response();
    }

    
    
    public static class ResponseData {
        public String  orderId;
        /**
         * Kept as the raw string from the reply; parseData does nothing else with it, and it stays
         * null if the key is absent.
         */
        public String  html;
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
