/*
 * Fetches the user's window strategy, optionally with high windows, as a list of numbered time
 * windows. build serialises the single needHighWindow flag. The Response binds the reply's
 * windowsInfo array into WindowsInfoElement objects.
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

public class UserWindowStrategyGet extends SaasApiRequest {

    public static class RequestData {

        /**
         * This is a String rather than a boolean, so it goes out as a JSON string. If it is left
         * null, the body is just {}.
         */
        public String needHighWindow ;
    }

    public RequestData data = new RequestData();

    public UserWindowStrategyGet() {
    }

    @Override
    public boolean build() {
        // This call passes a different final argument from the "3421" used by the other requests
        // here.
        return buildSaasApi("strategy.window.UserWindowStrategyGet", new Gson().toJson(data), "189528");
    }

    public static class ResponseData {

        public static class WindowsInfoElement {

            public String endTime ;
            public String windowNum ;
            public String startTime ;
        }

        /**
         * Gson builds ResponseData through its no-argument constructor, so a reply with no
         * windowsInfo key yields this empty list, not null.
         */
        public List<WindowsInfoElement> windowsInfo  = new ArrayList<>();
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jdata) {
            Gson gson = new Gson();
            try {
                // Within each window element, the start time, end time and window number stay as
                // text.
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
 * 获取用户窗口策略
 **/
