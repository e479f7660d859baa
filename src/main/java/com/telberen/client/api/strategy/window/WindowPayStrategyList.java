/*
 * Lists the paid-window goods and the payment accounts in one call. The request carries no real
 * input, and the reply fills two lists: goodItems with prices and service details, and accounts
 * with account type and key data.
 */
package com.telberen.client.api.strategy.window;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WindowPayStrategyList extends SaasApiRequest {

    public static class RequestData {

        /**
         * An int field defaults to 0, so the request body always serialises as {"_nouse":0}.
         */
        public int _nouse ;
    }

    public RequestData data = new RequestData();

    public WindowPayStrategyList() {
    }

    @Override
    public boolean build() {
        return buildSaasApi("strategy.window.WindowPayStrategyList", new Gson().toJson(data), "3421");
    }

    public static class ResponseData {

        public static class GoodItemsElement {

            /**
             * Prices are doubles, so a value such as 9.9 may not be held exactly. Round or convert
             * before doing money arithmetic.
             */
            public double mktPrice ;
            public double salePrice ;
            public String currencySymbol ;
            /**
             * serviceTime, goodTypeId and goodId are ints. A fractional or out-of-range JSON
             * number raises a JsonSyntaxException, which is a JsonParseException, so the whole
             * reply fails to bind.
             */
            public int serviceTime ;
            public int goodTypeId ;
            public String mainImg ;
            public String goodName ;
            public String labelImg ;
            public String currency ;
            public int goodId ;
        }

        /**
         * Both lists start empty, so a reply that lacks either key leaves that list empty rather
         * than null.
         */
        public List<GoodItemsElement> goodItems  = new ArrayList<>();
        public static class AccountsElement {

            public String apiKey ;
            public String accountNumber ;
            public String accountType ;
        }

        public List<AccountsElement> accounts  = new ArrayList<>();
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jdata) {
            Gson gson = new Gson();
            try {
                // If any element fails to convert, the trace is printed and data stays null,
                // losing both lists at once.
                this.data = gson.fromJson(jdata.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

}

/**
 DOC
 * 获取高级窗口计费策略
 **/
