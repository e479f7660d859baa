/*
 * Saves a collection for a device channel via things.collection.SetCollection. build() sends the
 * stay time, name, picture and cruise settings from data. The only value parsed from the reply is
 * picUrl.
 */
package com.telberen.client.api.things.collection;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class SetCollection extends SaasApiRequest
{
    public static class RequestData {
        public String channelId;
        public String deviceId;
        /**
         * Gson always writes primitive fields, so stayTime goes out as 0 and bCruise as false when
         * left unset. The String fields, by contrast, are dropped while null.
         */
        public int stayTime;
        public String name;
        public String pic;
        public boolean bCruise;
        public String cruiseName;
    }

    public static class ResponseData {
        /**
         * Filled from the reply key picUrl. It stays null if that key is absent or parsing fails.
         */
        public String picUrl;
    }

    public static class Response extends SaasApiResponse {
        public void parseData(JSONObject data) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
        public ResponseData data;
    }

    public boolean build() {
        return buildSaasApi("things.collection.SetCollection", new Gson().toJson(data), "3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public RequestData data = new RequestData();
}
