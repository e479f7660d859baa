/*
 * Loads a paged order list from order.lists.GetByUserId, passing the page values as strings and
 * "77693" as the third build argument, where most calls in this document pass "3421". The reply
 * has paging counts plus a nested List object that holds an order's header fields and its item
 * rows.
 */
package com.telberen.client.api.order.lists;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;

import org.json.JSONObject;

public class GetByUserId extends SaasApiRequest {

    
    public static class RequestData {
        /**
         * All three are Strings, so callers set them as text such as "10" and "1"; unset ones are
         * left out of the JSON.
         */
        public String  pageSize;
        public String  searchType;
        public String  pageNo;
    }
    public RequestData data = new RequestData();
    
    
    
    @Override  
    public boolean build() {
        return buildSaasApi("order.lists.GetByUserId", new Gson().toJson(data), "77693");
    }

    
    @Override  
    public TelberenResponse createResponse() {
        return new Response();
    }

    
    public static class ResponseData {
        /**
         * This nested class shadows java.util.List inside ResponseData, which is why itemList
         * spells out java.util.List in full.
         */
        public static class List {
            
            public static class ItemListElement {
                public String  imgSrc;
                public String  goodsId;
                public int     num;
                public String  goodsType;
                public String  specDescInfo;
                public String  salePrice;
                public String  itemType;
                public String  goodsName;
                public int     itemId;
            }
            public java.util.List<ItemListElement> itemList = new ArrayList<>();
            
            public String  createTime;
            public int     isRenew;
            public int     leftTime;
            public int     orderId;
            public int     totalMoney;
            public String  displayStatus;
        }
        public int     totalPage;
        public int     pageNum;
        public int     total;
        public int     pageSize;
        /**
         * This is a single object, not an array: if the reply's list is a JSON array, Gson throws
         * a JsonSyntaxException, parseData catches it, and data keeps its prior value.
         */
        public List list = new List();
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
