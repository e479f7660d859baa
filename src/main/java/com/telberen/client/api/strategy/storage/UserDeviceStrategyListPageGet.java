/*
 * Fetches storage strategy information keyed by a device binding id, with a page size. build()
 * serializes bindId and limit into the strategy.storage.UserDeviceStrategyListPageGet call. The
 * Response from createResponse() maps the reply onto a device list whose entries each hold a
 * strategies list. The exception from a failed parse is only printed.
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
 * 某一个设备的服务信息。
 */
public class UserDeviceStrategyListPageGet extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("strategy.storage.UserDeviceStrategyListPageGet", gson.toJson(data), "83344");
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
         * Primitive fields are always written, so an unset bindId or limit is sent as 0 rather
         * than omitted.
         */
        public long bindId;     // 设备绑定Id
        public int limit;       // 每页数量
    }

    public static class ResponseData {
        public List<DeviceListElement> deviceList = new ArrayList<>();

        public static class DeviceListElement {
            /**
             * bindId is parsed as a long, so a non-numeric value in the reply makes Gson's parse
             * fail and leaves data unset.
             */
            public long bindId;         // 绑定Id
            public String deviceId;     // 设备id
            public String channelId;    // 通道号
            public String channelName;  // 通道名称
            public String recordSwitchStatus;   // 录像开关状态
            /**
             * Starts empty, so entries lacking strategies still give an empty list.
             */
            public List<StrategiesElement> strategies = new ArrayList<>();

            public static class StrategiesElement {
                public String strategyId;
                public String strategyStatus;
                public String startTime;
                public String endTime;
                /**
                 * This strategy element keeps fewer fields than the one in
                 * UserDeviceStrategyListGet, and Gson ignores reply keys without a matching field,
                 * such as strategyType.
                 */
                public String recordSaveDays;
            }
        }
    }
}
