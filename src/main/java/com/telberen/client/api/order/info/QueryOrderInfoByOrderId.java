/*
 * Asks order.info.QueryOrderInfoByOrderId for one order's state, sending type and orderId from
 * data and reading back only the state string.
 */
package com.telberen.client.api.order.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class QueryOrderInfoByOrderId extends SaasApiRequest {

    
    public static class RequestData {
        public String  type;
        public String  orderId;
    }
    public RequestData data = new RequestData();
    
    
    
    @Override  
    public boolean build() {
        // Null Strings are dropped from the JSON, so if neither type nor orderId is set the body
        // is just {}.
        return buildSaasApi("order.info.QueryOrderInfoByOrderId", new Gson().toJson(data), "3421");
    }

    
    @Override  
    public TelberenResponse createResponse() {
        return new Response();
    }

    
    
    public static class ResponseData {
        public String  state;
    }
    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override  
        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                // Keys other than state are ignored; on a parse error the stack trace is printed
                // and data keeps its prior value, null on a new Response.
                data = gson.fromJson(json.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    
}
