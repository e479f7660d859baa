/*
 * Fetches the storage repositories together with the per-device or per-channel strategies bought
 * with them. build() serializes data with Gson and hands it to buildSaasApi under
 * strategy.storage.UserCloudStorageRepositoryList. The Response made by createResponse() then
 * parses the reply into two lists in ResponseData. On a parse error the exception is only printed
 * and data is left unset.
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
 * 获取存储服务包列表接口，既可以查到商品信息又可以查到购买后的设备信息。
 */
public class UserCloudStorageRepositoryList extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("strategy.storage.UserCloudStorageRepositoryList", gson.toJson(data), "3421");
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
         * Gson always writes primitive fields, so the body is {"_nouse":0} unless a caller assigns
         * another value.
         */
        public int _nouse;
    }

    public static class ResponseData {
        /**
         * Both lists start empty because Gson builds ResponseData through its no-argument
         * constructor, so a reply lacking either key still gives an empty list rather than null.
         */
        public List<UserDeviceStrategyListElement> userDeviceStrategyList = new ArrayList<>();
        public List<UserRepositoryStrategyListElement> userRepositoryStrategyList = new ArrayList<>();

        public static class UserRepositoryStrategyListElement {
            public String repositoryId;
            public String serviceTime;
            public String recordSaveDays;
        }

        public static class UserDeviceStrategyListElement {
            public String deviceId;
            public String channelId;
            public String channelName;
            public String startTime;
            public String endTime;
            public String recordSaveDays;
            public String autoRenewal;
            /**
             * Unlike the string fields beside it, remainDays is an int, so a non-numeric value
             * here makes Gson throw a JsonParseException subtype, which parseData catches, leaving
             * data unset.
             */
            public int remainDays;
        }
    }
}
