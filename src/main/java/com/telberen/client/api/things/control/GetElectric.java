/*
 * Gets electric readings for chosen channels of a device via things.control.GetElectric, passing
 * "55442" as the third argument. The reply is a list of entries, each holding readings, a type and
 * a String channelId.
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

public class GetElectric extends SaasApiRequest
{
    public static class RequestData {
        public String deviceId;
        /**
         * Empty by default and then sent as []. Request channels are Integers, while reply entries
         * name channels by a String channelId.
         */
        public List<Integer> channels = new ArrayList<Integer>();
    }

    public static class ResponseData {
        /**
         * Stays empty if the reply has no electric key. Inside an entry, a missing int reading
         * reads as 0.
         */
        public List<ElectricElement> electric = new ArrayList<ElectricElement>();
        public static class ElectricElement {
            public int alkElec;
            public int electric;
            public String channelId;
            public String type;
            public int litElec;
        }
    }

    public static class Response extends SaasApiResponse {
        public void parseData(JSONObject data) {
            Gson gson = new Gson();
            try {
                // Parse failures are printed only, with data keeping its previous value.
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
        public ResponseData data;
    }

    public boolean build() {
        return buildSaasApi("things.control.GetElectric", new Gson().toJson(data), "55442");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public RequestData data = new RequestData();
}
