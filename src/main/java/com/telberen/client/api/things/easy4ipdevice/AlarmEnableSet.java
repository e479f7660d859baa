/*
 * Writes alarm-enable settings for one device, using the same shape that AlarmEnableGet returns
 * plus a deviceId. The caller fills data, and build() serializes it with Gson for buildSaasApi.
 * The Response carries no payload beyond whether parsing succeeded.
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

public class AlarmEnableSet extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        // The lists start empty, so unset ones serialize as [] while null strings such as
        // devicename are left out. Each channelid is a primitive and is always sent, as 0 if not
        // set.
        return buildSaasApi("things.easy4ipdevice.AlarmEnableSet", new Gson().toJson(data), "3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public List<String> alarmtype = new ArrayList<String>();
        public List<ChannelsElement> channels = new ArrayList<ChannelsElement>();
        public String deviceId;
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

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataJson) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(dataJson.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        /**
         * Filled only if the reply has a key named exactly _nouse; otherwise it stays 0.
         */
        public int _nouse;
    }
}
