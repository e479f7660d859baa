/*
 * Requests one page of Bluetooth devices shared with the current user. build serializes data with
 * Gson and hands it to buildSaasApi under the method name
 * share.device.BeSharedBluetoothPageListGet. createResponse supplies the Response whose parseData
 * maps the returned JSON into ResponseData.
 */
package com.telberen.client.api.share.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BeSharedBluetoothPageListGet extends SaasApiRequest {

    /**
     * Gson omits the null ownerId but always writes the primitives, so an untouched instance sends
     * {"bindId":0,"limit":0}.
     */
    public static class RequestData{
        public String ownerId;
        public long bindId;
        public int limit;    
    }
    public RequestData data = new RequestData();

    @Override
    public boolean build () {
        return buildSaasApi(
                "share.device.BeSharedBluetoothPageListGet",
                new Gson().toJson(data),
                "3421");
    }

    @Override
    public TelberenResponse createResponse () {
        return new Response ();
    }

    public static class ResponseData{
        public static class DeviceListElement{
            public long bindId;
            public String deviceId;
            public String deviceModel;
            public String name;
        }
        public List<DeviceListElement> deviceList = new ArrayList<DeviceListElement>();
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;
        @Override
        public void parseData (JSONObject jdata) {
            Gson gson = new Gson();
            try {
                // On malformed JSON the exception is only printed and data keeps its prior value,
                // which is null on a fresh Response. If the deviceList key is absent, deviceList
                // stays the empty list.
                data = gson.fromJson(jdata.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
