/*
 * Fetches alarm-enable settings for several devices in one call. The caller adds ids to
 * data.deviceIds, and build() serializes them with Gson as a JSON array for buildSaasApi. The
 * Response parses the reply into one DeviceListElement per device, each holding the device-wide
 * alarm types and a channel list with type/subtype pairs.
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

public class GetAlarmEnableList extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("things.easy4ipdevice.GetAlarmEnableList", new Gson().toJson(data), "3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        /**
         * Starts empty, so a request with no ids added sends deviceIds as [].
         */
        public List<String> deviceIds = new ArrayList<String>();
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataJson) {
            Gson gson = new Gson();
            try {
                // Keys absent from the reply keep the empty lists from the field initializers,
                // while a failed parse prints the trace and leaves data null.
                data = gson.fromJson(dataJson.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public List<DeviceListElement> deviceList = new ArrayList<DeviceListElement>();

        public static class DeviceListElement {
            public List<String> alarmtype = new ArrayList<String>();
            public List<ChannelsElement> channels = new ArrayList<ChannelsElement>();
            public String deviceid;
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
}
