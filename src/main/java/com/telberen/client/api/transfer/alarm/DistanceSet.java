/*
 * Sends a distance setting for one device. The caller fills data.deviceId and
 * data.content.distance. build() turns data into JSON with Gson and passes it to buildSaasApi
 * under the name "transfer.alarm.DistanceSet". The reply is mapped onto ResponseData, which holds
 * a single int.
 */
package com.telberen.client.api.transfer.alarm;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 距离配置
 */
public class DistanceSet extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    @Override
    public boolean build() {
        return buildSaasApi("transfer.alarm.DistanceSet", new Gson().toJson(this.data), "3421");
    }

    public static class RequestData {
        /**
         * url is a final instance field, not a static one, so Gson writes it into the JSON next to
         * deviceId and content.
         */
        public final String url = "/device/distance/config";
        public String deviceId;
        public Content content = new Content();

        public static class Content {
            public String distance;
        }
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject joData) {
            Gson gson = new Gson();
            try {
                // If parsing throws a JsonParseException, the trace is printed and data keeps its
                // earlier value, which is null for a fresh Response.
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
