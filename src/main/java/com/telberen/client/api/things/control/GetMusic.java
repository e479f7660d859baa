/*
 * Reads a device's ring music list via things.control.GetMusic. It sends deviceId and parses a
 * ringIndex plus a list of entries, each with an index and a name.
 */
package com.telberen.client.api.things.control;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetMusic extends SaasApiRequest
{
    public static class RequestData {
        public String deviceId;
    }

    public static class ResponseData {
        /**
         * ringIndex and each ListElement.index are ints that default to 0 when missing. An absent
         * ringIndex therefore reads the same as index 0.
         */
        public int ringIndex;
        /**
         * Stays an empty list when the reply has no list key.
         */
        public List<ListElement> list = new ArrayList<ListElement>();
        public static class ListElement {
            public int index;
            public String name;
        }
    }

    public static class Response extends SaasApiResponse {
        public void parseData(JSONObject data) {
            Gson gson = new Gson();
            try {
                // Only JsonParseException is caught. It is printed, and data keeps its earlier
                // value.
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
        public ResponseData data;
    }

    public boolean build() {
        return buildSaasApi("things.control.GetMusic", new Gson().toJson(data), "3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public RequestData data = new RequestData();
}
