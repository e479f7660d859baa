/*
 * Asks things.control.GenerateSnapkey to create a key for a device. build() serializes everything
 * in data: account, access token, device, key type and name, a list of effect periods, an effect
 * time and a number. The reply gives the new keyId and key, plus a local time, a UTC time and a
 * name.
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

public class GenerateSnapkey extends SaasApiRequest
{
    public static class RequestData {
        public String account;
        public String accessToken;
        public String deviceId;
        public String type;
        public String name;
        /**
         * Each element carries period, beginTime and endTime as strings, and no format is checked
         * here. An empty list is sent as [].
         */
        public List<EffectPeriodElement> effectPeriod = new ArrayList<EffectPeriodElement>();
        /**
         * Gson always writes ints, so effectTime and number go out as 0 when not set, unlike the
         * unset String fields, which are omitted.
         */
        public int effectTime;
        public int number;
        public static class EffectPeriodElement {
            public String period;
            public String endTime;
            public String beginTime;
        }
    }

    public static class ResponseData {
        public String keyId;
        public String key;
        public String localTime;
        public String utcTime;
        public String name;
    }

    public static class Response extends SaasApiResponse {
        public void parseData(JSONObject data) {
            Gson gson = new Gson();
            try {
                // Maps keyId, key, localTime, utcTime and name by exact key. Absent keys stay
                // null, and a parse failure is only printed.
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
        public ResponseData data;
    }

    public boolean build() {
        return buildSaasApi("things.control.GenerateSnapkey", new Gson().toJson(data), "3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public RequestData data = new RequestData();
}
