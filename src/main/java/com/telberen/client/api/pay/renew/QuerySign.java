/*
 * Asks pay.renew.QuerySign about one agreement and returns its signStatus and firstPayStatus as
 * strings.
 */
package com.telberen.client.api.pay.renew;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class QuerySign extends SaasApiRequest {

    
    public static class RequestData {
        /**
         * Matches the name of the agreement field in the Sign response; if it is null, Gson leaves
         * it out and the body is {}.
         */
        public String  agreement;
    }
    public RequestData data = new RequestData();
    
    
    
    @Override  
    public boolean build() {
        return buildSaasApi("pay.renew.QuerySign", new Gson().toJson(data), "3421");
    }

    
    @Override  
    public TelberenResponse createResponse() {
        return new Response();
    }

    
    
    public static class ResponseData {
        public String  signStatus;
        public String  firstPayStatus;
    }
    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override  
        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                // Both status fields stay null when the reply lacks them, since they are Strings
                // without initializers.
                data = gson.fromJson(json.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    
}
