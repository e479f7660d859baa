/*
 * Fetches the alarm-enable settings of one device. A caller sets data.deviceId. build() serializes
 * data with Gson and hands the JSON to buildSaasApi along with the method name. The Response made
 * by createResponse() later maps the reply's data object into ResponseData: a device name,
 * device-wide alarm types and per-channel type/subtype pairs.
 */
package com.telberen.client.api.things.easy4ipdevice;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AlarmEnableGet extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        // Gson omits null fields by default, so an unset deviceId yields an empty JSON object.
        return buildSaasApi("things.easy4ipdevice.AlarmEnableGet", new Gson().toJson(data), "3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public String deviceId;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataJson) {
            Gson gson = new Gson();
            try {
                // On a JsonParseException only the trace is printed and data stays null, so
                // readers must check it before use.
                data = gson.fromJson(dataJson.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public List<String> alarmtype = new ArrayList<String>();
        public List<ChannelsElement> channels = new ArrayList<ChannelsElement>();
        public String devicename;

        public static class ChannelsElement {
            public List<ChannelalarmtypeElement> channelalarmtype = new ArrayList<ChannelalarmtypeElement>();
            public int channelid;

            public static class ChannelalarmtypeElement {
                public String subtype;
                public String type;
            }
        }
    }
}
