/*
 * Queries the storage strategies of every device page by page. The offset and limit in data are
 * serialized by build() into the strategy.storage.UserDeviceStrategyListGet call. The Response
 * parses the reply into a device list, in which each device carries its own list of strategies.
 */
package com.telberen.client.api.strategy.storage;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/*
 * 分页查询所有设备的服务信息。
 */
public class UserDeviceStrategyListGet extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("strategy.storage.UserDeviceStrategyListGet", gson.toJson(data), "81715");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jsondata) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(jsondata.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class RequestData {
        /**
         * Both are primitives and always sent, so an untouched request asks for
         * {"offset":0,"limit":0}; callers page by advancing offset between calls.
         */
        public long offset;
        public int limit;
    }

    public static class ResponseData {
        public List<DeviceListElement> deviceList = new ArrayList<>();

        public static class DeviceListElement {
            /**
             * bindId is a String here, whereas UserDeviceStrategyListPageGet declares the same key
             * as long.
             */
            public String bindId;
            public String deviceId;
            public String channelId;
            public String channelName;
            public String recordSwitchStatus;
            /**
             * Each device's strategies list starts empty, so a device whose entry has no
             * strategies key yields an empty list instead of null.
             */
            public List<StrategiesElement> strategies = new ArrayList<>();

            public static class StrategiesElement {
                public String strategyId;
                public String strategyStatus;
                public String startTime;
                public String endTime;
                public String strategyType;
                public String recordSaveDays;
                public String recordStream;
                /**
                 * Every strategy field is a String, and Gson stores a JSON number in such a field
                 * as its text, so callers parse dates and day counts themselves.
                 */
                public String originalServiceDays;
            }
        }
    }
}
