/*
 * Fetches the collections of a device channel via things.collection.GetCollection. build()
 * serializes channelId and deviceId from data. The Response from createResponse() parses a list in
 * which each entry has a picture URL, a stay time and a name.
 */
package com.telberen.client.api.things.collection;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetCollection extends SaasApiRequest
{
    public static class RequestData {
        public String channelId;
        public String deviceId;
    }

    public static class ResponseData {
        /**
         * Gson builds ResponseData with its no-arg constructor, so this initializer runs. A reply
         * without a collections key therefore yields an empty list, not null.
         */
        public List<CollectionsElement> collections = new ArrayList<CollectionsElement>();
        public static class CollectionsElement {
            public String picUrl;
            /**
             * Read as an int. A non-integer JSON value makes Gson throw a JsonSyntaxException,
             * which parseData catches and only prints.
             */
            public int stayTime;
            public String name;
        }
    }

    public static class Response extends SaasApiResponse {
        public void parseData(JSONObject data) {
            Gson gson = new Gson();
            try {
                // Only JsonParseException and its subclasses are caught here, and on failure data
                // keeps its earlier value.
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
        public ResponseData data;
    }

    public boolean build() {
        return buildSaasApi("things.collection.GetCollection", new Gson().toJson(data), "3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public RequestData data = new RequestData();
}
