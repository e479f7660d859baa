/*
 * Queries battery levels for selected channels of one device. The caller fills data, then build
 * serializes it with Gson and passes it to buildSaasApi with the method name
 * things.control.GetRemoteDeviceElectric and a fixed code string, returning buildSaasApi's
 * boolean. createResponse supplies the matching Response, whose parseData turns the reply into a
 * list of per-channel readings.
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

public class GetRemoteDeviceElectric extends SaasApiRequest {

    /**
     * Request body that build reads at the moment it runs, so set deviceId and add channel numbers
     * first; edits made afterwards only affect a later build.
     */
    public RequestData data = new RequestData();

    @Override public boolean build() {
        // With deviceId "d1" and channels [1, 2] the body is {"deviceId":"d1","channels":[1,2]}; a
        // null deviceId is dropped by default Gson, giving {"channels":[1,2]}.
        return buildSaasApi("things.control.GetRemoteDeviceElectric", new Gson().toJson(data), "3421");
    }

    @Override public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override public void parseData(JSONObject jsonObject) {
            Gson gson = new Gson();
            try {
                // The org.json object is turned back into text so Gson can map it; keys not
                // declared in ResponseData are ignored, and a reply without electricitys keeps the
                // empty list from the initializer.
                data = gson.fromJson(jsonObject.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // Malformed JSON is only printed, so data keeps its previous value, which is null
                // on a fresh Response, and callers must check it before use.
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public List<ElectricitysElement> electricitys = new ArrayList<ElectricitysElement>();

        /**
         * One entry per returned channel; an int field whose key is absent stays 0, so a 0 cannot
         * be told apart from a missing value.
         */
        public static class ElectricitysElement {
            public int channelId;
            /**
             * 电池容量
             */
            public int electric;
            /**
             * 侧光灯电池容量
             */
            public int litElec;
            /**
             * 提灯电池容量
             */
            public int alkElec;
            /**
             * 通道类型
             */
            public String type;
        }
    }

    public static class RequestData {
        public String deviceId;
        public List<Integer> channels = new ArrayList<Integer>();
    }
}
