/*
 * Sends an advert-info query filtered by a usingWhere string under the method name
 * sight.advert.AdvertInfoQueryForRN and maps the reply into items that also carry parameter and
 * usingWhere. The caller sets data before build, because build serializes it there, then reads
 * Response.data after parseData.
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
 * 广告信息查询
 */
public class AdvertInfoQueryForRN extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        // Gson leaves out null String fields, so an unset request is sent as {}, while usingWhere
        // set to X gives {"usingWhere":"X"}.
        return buildSaasApi("sight.advert.AdvertInfoQueryForRN", new Gson().toJson(data), "3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataJson) {
            Gson gson = new Gson();
            try {
                // On a parse failure the stack trace is printed and data keeps its previous value,
                // null on a fresh Response.
                data = gson.fromJson(dataJson.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class RequestData {
        public String usingWhere;
    }

    public static class ResponseData {
        /**
         * Initialized empty, so a reply without an item key leaves an empty list.
         */
        public List<ItemElement> item = new ArrayList<>();

        public static class ItemElement {

            public String icon;
            public String id;
            public String name;
            public String parameter;
            public String rnInfo;
            public String type;
            public String url;
            public String usingWhere;

        }
    }
}
