/*
 * Starts a renewal sign-up through pay.renew.Sign. It sends channel, device and goods data with
 * amount and period values, and reads back an agreement string and a payData string.
 */
package com.telberen.client.api.pay.renew;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class Sign extends SaasApiRequest {

    
    public static class RequestData {
        public String  channelId;
        public String  deviceId;
        /**
         * goodsType is the only int here, so it is always sent, as 0 if unset, while null String
         * fields are dropped.
         */
        public int     goodsType;
        public String  amount;
        public String  periodType;
        public String  goodsId;
        public String  periodNumber;
    }
    public RequestData data = new RequestData();
    
    
    
    @Override  
    public boolean build() {
        return buildSaasApi("pay.renew.Sign", new Gson().toJson(data), "3421");
    }

    
    @Override  
    public TelberenResponse createResponse() {
        return new Response();
    }

    
    
    public static class ResponseData {
        /**
         * Same name as the single request field of QuerySign.
         */
        public String  agreement;
        public String  payData;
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
