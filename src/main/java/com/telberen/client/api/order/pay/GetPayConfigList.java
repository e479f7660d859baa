/*
 * Queries order.pay.GetPayConfigList with user, order, list type and platform strings. It reads
 * back one order's total amount, time left, check status and a single PayInfo entry.
 */
package com.telberen.client.api.order.pay;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetPayConfigList extends SaasApiRequest {

    
    public static class RequestData {
        public String  userId;
        public String  payListType;
        public String  orderId;
        public String  platform;
    }
    public RequestData data = new RequestData();
    
    
    
    @Override  
    public boolean build() {
        return buildSaasApi("order.pay.GetPayConfigList", new Gson().toJson(data), "3421");
    }

    
    @Override  
    public TelberenResponse createResponse() {
        return new Response();
    }

    
    public static class ResponseData {
        public static class PayInfo {
            /**
             * Here sort is a String, while GetPayTypeList reads its sort fields as int.
             */
            public String  sort;
            public String  displayName;
            public String  appId;
        }
        public long    leftTime;
        public String  orderId;
        /**
         * Read as a double, so a fractional amount such as 12.5 is kept rather than cut.
         */
        public double  totalAmount;
        public int     checkStatus;
        
        /**
         * Pre-created, so a reply without payInfo leaves an empty PayInfo with null fields rather
         * than a null reference.
         */
        public PayInfo payInfo = new PayInfo();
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
