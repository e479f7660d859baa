/*
 * Asks the coupon service for the user's update time and a url. The request carries one int field
 * that Gson writes as {"_nouse":0}. The third buildSaasApi argument here is "29406", where most
 * other requests in this document pass "3421".
 */
package com.telberen.client.api.ecorder.coupon;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetUserUpdateTime extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi(
                "ecorder.coupon.GetUserUpdateTime",
                new Gson().toJson(this.data),
                "29406");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public int _nouse;
    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override
        public void parseData(JSONObject data) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // The error is printed only, so data stays null and callers must check it before
                // reading updateTime or url.
                e.printStackTrace();
            }
        }
    }

    /**
     * With no updateTime key the long stays 0, and a fractional value such as 1.5 fails parsing
     * and leaves data null.
     */
    public static class ResponseData {

        /** 更新时间 */
        public long updateTime;

        /** url */
        public String url;
    }
}
