/*
 * Reads gear values of a device via things.control.GetGear. data carries sn, chan, deviceId and a
 * list of type names. The reply is a list of entries, each pairing a type with an int value.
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

public class GetGear extends SaasApiRequest
{
    public static class RequestData {
        public String sn;
        public String chan;
        /**
         * Starts empty and is then sent as []. Each reply GearElement carries a type string beside
         * its value.
         */
        public List<String> type = new ArrayList<String>();
        public String deviceId;
    }

    public static class ResponseData {
        public List<GearElement> gear = new ArrayList<GearElement>();
        public static class GearElement {
            public String type;
            /**
             * Defaults to 0 when missing, and a non-integer JSON value makes parsing fail.
             */
            public int value;
        }
    }

    public static class Response extends SaasApiResponse {
        public void parseData(JSONObject data) {
            Gson gson = new Gson();
            try {
                // A JsonParseException is caught and printed, leaving data null on a first parse.
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
        public ResponseData data;
    }

    public boolean build() {
        return buildSaasApi("things.control.GetGear", new Gson().toJson(data), "3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public RequestData data = new RequestData();
}
