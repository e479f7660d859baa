/*
 * Sends a parameterless advert-info query under the method name sight.advert.AdvertInfoQuery and
 * maps the reply into a list of items. A caller fills the public data field, calls build to
 * serialize it with Gson, and reads Response.data once parseData has filled it.
 */
package com.telberen.client.api.sight.advert;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查询广告信息
 */
public class AdvertInfoQuery extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        // Serialization happens at this call, so data must be set before build; the default
        // RequestData goes out as {"_nouse":0}.
        return buildSaasApi("sight.advert.AdvertInfoQuery", new Gson()
                .toJson(data), "3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new AdvertInfoQuery.Response();
    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override
        public void parseData(JSONObject dataJson) {
            Gson gson = new Gson();
            try {
                // If the JSON does not fit ResponseData, the exception is only printed and data
                // stays null, so readers must check it.
                data = gson.fromJson(dataJson.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }

        }

    }

    public static class RequestData {
        public int _nouse;
    }

    public static class ResponseData {

        /**
         * Starts empty, so a reply with no item key yields an empty list rather than null.
         */
        public List<ItemElement> item = new ArrayList<ItemElement>();

        public static class ItemElement {
            public String icon;
            public String id;
            public String name;
            public String rnInfo;
            public String type;
            public String url;

        }

    }

}
