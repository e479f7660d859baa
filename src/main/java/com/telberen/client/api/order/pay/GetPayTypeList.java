/*
 * Fetches the available payment types from order.pay.GetPayTypeList as two lists, payInfo and
 * paySignInfo, whose element types have the same three fields. The request carries no real
 * parameter, and build passes "59333" as its third argument.
 */
package com.telberen.client.api.order.pay;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetPayTypeList extends SaasApiRequest {

    
    public static class RequestData {
        /**
         * This is the only field, so the body is {"_nouse":0} unless a caller sets it.
         */
        public int     _nouse;
    }
    public RequestData data = new RequestData();
    
    
    
    @Override  
    public boolean build() {
        return buildSaasApi("order.pay.GetPayTypeList", new Gson().toJson(data), "59333");
    }

    
    @Override  
    public TelberenResponse createResponse() {
        return new Response();
    }

    
    
    public static class ResponseData {
        
        public static class PayInfoElement {
            public int     sort;
            public String  displayName;
            public String  appId;
        }
        /**
         * Empty by default, so a reply without payInfo or paySignInfo gives empty lists rather
         * than null.
         */
        public List<PayInfoElement> payInfo = new ArrayList<>();
        
        public static class PaySignInfoElement {
            public int     sort;
            public String  displayName;
            public String  appId;
        }
        public List<PaySignInfoElement> paySignInfo = new ArrayList<>();
    }
    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override  
        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                // If payInfo comes as an object instead of an array, Gson throws a
                // JsonSyntaxException, which is caught here, and data keeps its prior value.
                data = gson.fromJson(json.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    
}
