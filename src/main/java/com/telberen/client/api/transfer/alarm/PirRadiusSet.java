/*
 * Writes a device's PIR radius and its list of enable flags. The caller sets content.radius and
 * adds ShapedEnableElement entries, each with an index and an enable string. build() serializes
 * deviceId, url and content with Gson for buildSaasApi. The reply maps onto ResponseData, which
 * holds a single int.
 */
package com.telberen.client.api.transfer.alarm;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * pir 半径配置
 */
public class PirRadiusSet extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    @Override
    public boolean build() {
        return buildSaasApi("transfer.alarm.PirRadiusSet", new Gson().toJson(this.data), "3421");
    }

    public static class RequestData {
        public final String url = "/device/pir/config";
        public String deviceId;
        public Content content = new Content();

        public static class Content {
            /**
             * radius defaults to 0 and shapedEnable starts empty, so a request with neither set
             * sends 0 and an empty array.
             */
            public int radius;
            public List<ShapedEnableElement> shapedEnable = new ArrayList<ShapedEnableElement>();

            public static class ShapedEnableElement {
                public String enable;
                /**
                 * index is sent as given, and the list is not checked for duplicate or missing
                 * indexes.
                 */
                public int index;
            }
        }
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject joData) {
            Gson gson = new Gson();
            try {
                // A JsonParseException prints its trace and leaves data null.
                this.data = gson.fromJson(joData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public int _nouse;
    }
}
