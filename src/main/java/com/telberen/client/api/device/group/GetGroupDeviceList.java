/*
 * Wraps one device.group.GetGroupDeviceList call. Callers fill data, build() serializes it with
 * Gson and passes it with the code "3421" to the inherited buildSaasApi, and createResponse()
 * supplies the Response whose parseData maps the returned JSON object onto ResponseData. Gson
 * matches fields to JSON keys by their exact names, so renaming a field changes what is sent or
 * read.
 */
package com.telberen.client.api.device.group;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetGroupDeviceList extends SaasApiRequest {
    //@formatter:off
        public static class RequestData{
            /**
             * Primitive fields are always serialized, so anything left unset goes out as 0; a
             * fresh instance sends {"groupId":0,"limit":0,"bindId":0}.
             */
            public long groupId;
            public int limit;
            public long bindId;
        }

    public RequestData data = new RequestData();
    @Override
    public boolean build() {
        Gson gson = new Gson();
        return super.buildSaasApi("device.group.GetGroupDeviceList", gson.toJson(this.data), "3421");
    }

        public static class ResponseData{
            public List<DeviceListElement> deviceList = new ArrayList<DeviceListElement>();
            public static class DeviceListElement{
                public String deviceId;
                public List<String> apList = new ArrayList<String>();
                public List<String> channelList = new ArrayList<String>();
                public long bindId;
            }
        }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataJson){
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(dataJson.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
    //@formatter:on
}
