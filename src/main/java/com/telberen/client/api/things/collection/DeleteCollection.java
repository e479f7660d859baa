/*
 * Deletes named collections on one device channel through things.collection.DeleteCollection. Fill
 * channelId, deviceId and names in data and call build(), then parse the reply with the Response
 * that createResponse() returns.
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

public class DeleteCollection extends SaasApiRequest
{
    public static class RequestData {
        public String channelId;
        public String deviceId;
        /**
         * Starts as an empty list, so build() sends names as [] rather than dropping the key when
         * nothing is added.
         */
        public List<String> names = new ArrayList<String>();
    }

    public static class ResponseData {
        /**
         * The only field of the reply model, and it stays 0 when the reply lacks that key.
         */
        public int _nouse;
    }

    public static class Response extends SaasApiResponse {
        public void parseData(JSONObject data) {
            Gson gson = new Gson();
            try {
                // On a JsonParseException the trace is printed and data keeps its prior value,
                // which is null on a first parse.
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
        public ResponseData data;
    }

    public boolean build() {
        return buildSaasApi("things.collection.DeleteCollection", new Gson().toJson(data), "3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public RequestData data = new RequestData();
}
