/*
 * Queries a device's PIR settings. Only deviceId and url are serialized by build() for
 * buildSaasApi. parseData maps the reply into a radius and a list of shapedEnable entries, each
 * pairing an index with an enable string. PirRadiusSet sends the same two fields, so queried
 * values can be edited and sent back.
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
 * pir 半径查询
 */
public class PirRadiusGet extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    @Override
    public boolean build() {
        return buildSaasApi("transfer.alarm.PirRadiusGet", new Gson().toJson(this.data), "3421");
    }

    public static class RequestData {
        public final String url = "/device/pir/query";
        public String deviceId;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject joData) {
            Gson gson = new Gson();
            try {
                // A malformed reply prints its trace and leaves data null, so callers must check
                // it before reading radius.
                this.data = gson.fromJson(joData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public int radius;
        /**
         * A reply without this key leaves the empty list from the initializer, since Gson uses the
         * no-arg constructor.
         */
        public List<ShapedEnableElement> shapedEnable = new ArrayList<ShapedEnableElement>();

        public static class ShapedEnableElement {
            public String enable;
            public int index;
        }
    }
}
