/*
 * Sends updated details for one or more streams in a single call. The caller appends ListElement
 * entries to data.list, each naming a device, channel, stream and window plus a digest. build()
 * serializes the list with Gson for buildSaasApi, and the Response only records whether the reply
 * parsed.
 */
package com.telberen.client.api.things.media;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UpdateStreamInfo extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("things.media.UpdateStreamInfo", new Gson().toJson(data), "71749");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        /**
         * Starts empty, so it is sent as [] when nothing is added; each null string inside an
         * entry is omitted.
         */
        public List<ListElement> list = new ArrayList<ListElement>();

        public static class ListElement {
            public String channelId;
            public String deviceId;
            public String digest;
            public String productId;
            public String streamId;
            public String windowNum;
        }
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataJson) {
            Gson gson = new Gson();
            try {
                // On a parse error the trace is printed and data stays null.
                data = gson.fromJson(dataJson.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public int _nouse;
    }
}
