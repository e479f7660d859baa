/*
 * Fetches one page of purchase records from order.lists.GetAlarmBuyRecord, sending page and
 * perPage and reading a list of entries plus a total count. Paging values go into data before
 * build. The Response from createResponse fills its data in parseData.
 */
package com.telberen.client.api.order.lists;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetAlarmBuyRecord extends SaasApiRequest {

    
    public static class RequestData {
        /**
         * Both ints are always written, as 0 when unset, because Gson writes primitive fields even
         * at their default value.
         */
        public int     page;
        public int     perPage;
    }
    public RequestData data = new RequestData();
    
    
    
    @Override  
    public boolean build() {
        return buildSaasApi("order.lists.GetAlarmBuyRecord", new Gson().toJson(data), "3421");
    }

    
    @Override  
    public TelberenResponse createResponse() {
        return new Response();
    }

    
    
    public static class ResponseData {
        
        public static class ListsElement {
            public String  payTime;
            public int     salePrice;
            public String  goodName;
            public String  service_count;
            public String  service_time;
            public int     goodId;
            public int     marketValue;
        }
        /**
         * Starts empty, and Gson runs this initializer through the no-arg constructor, so a reply
         * without lists gives an empty list instead of null.
         */
        public List<ListsElement> lists = new ArrayList<>();
        
        public int     total;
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
