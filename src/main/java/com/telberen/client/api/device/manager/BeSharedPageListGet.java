/*
 * Wraps the device.manager.BeSharedPageListGet SaaS call, a paged query: the caller sets ownerId,
 * offset and pageSize, and build() serializes them with Gson for buildSaasApi. The Response parses
 * the reply into a list of devices, each holding its channels and AP entries along with their
 * share status and share functions.
 */
package com.telberen.client.api.device.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BeSharedPageListGet extends SaasApiRequest {

    public static class ResponseData {

        public List<DeviceListElement> deviceList = new ArrayList<>();

        public static class DeviceListElement {

            public String productId;
            public String deviceId;
            public String deviceModel;
            public String name;
            public String shareStatus;
            /**
             * channelNum is text from the reply and is not checked against the size of channels.
             */
            public String channelNum;
            public List<ApListElement> apList = new ArrayList<>();
            public List<ChannelsElement> channels = new ArrayList<>();
            public String shareFunctions;
            public String productModel;

            public static class ChannelsElement {

                public String shareStatus;
                public String channelName;
                public String channelId;
                public String status;
                public String ability;
                public String shareFunctions;

            }

            public static class ApListElement {

                public String apVersion;
                public String apId;
                public String apName;
                public String apModel;
                public String apType;
                public String shareFunctions;
                /**
                 * apStatus is the one int here; a missing key reads as 0.
                 */
                public int apStatus;
                public String apCapacity;
                public String apEnable;

            }

        }

    }

    public static class RequestData {

        /**
         * All three are primitives and always sent; if unset they go out as 0, so a request with
         * no pageSize set sends pageSize 0.
         */
        public long ownerId;
        public int offset;
        public int pageSize;

    }

    public RequestData data = new RequestData();

    @Override
    public boolean build()
    {
        return buildSaasApi("device.manager.BeSharedPageListGet", new Gson().toJson(data), "3421");
    }

    @Override
    public TelberenResponse createResponse()
    {
        return new Response();
    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override
        public void parseData(JSONObject json)
        {
            Gson gson = new Gson();
            try
            {
                // Nested lists are created by the element constructors, so missing apList or
                // channels keys give empty lists; on a parse error data stays null.
                this.data = gson.fromJson(json.toString(), ResponseData.class);
            }
            catch (JsonParseException ex)
            {
                ex.printStackTrace();
            }
        }

    }

}
