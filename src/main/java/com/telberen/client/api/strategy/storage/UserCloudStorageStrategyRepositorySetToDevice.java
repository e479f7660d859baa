/*
 * Assigns storage repositories to devices or channels as their storage strategy. The caller fills
 * data.devices and data.repositoryList. build() serializes both lists with Gson into the
 * strategy.storage.UserCloudStorageStrategyRepositorySetToDevice call. The Response from
 * createResponse() parses the reply, so the strategies created per device and channel can be read
 * from strategyList.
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
 * 将存储服务包设置给设备或通道，作为其存储策略。
 */
public class UserCloudStorageStrategyRepositorySetToDevice extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("strategy.storage.UserCloudStorageStrategyRepositorySetToDevice", gson.toJson(data), "115274");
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
         * Both lists start empty and Gson writes them as [] when nothing is added, so callers must
         * add elements before build() for the request to name any device or repository.
         */
        public List<DevicesElement> devices = new ArrayList<DevicesElement>();
        public List<RepositoryListElement> repositoryList = new ArrayList<RepositoryListElement>();

        public static class DevicesElement {
            public String deviceId;
            public String channelId;
            /**
             * Any of these three strings left null is dropped from that element's JSON by Gson's
             * default settings.
             */
            public String pid;
        }

        public static class RepositoryListElement {
            public String repositoryId;
            /**
             * strategyType is a primitive int, so an element whose type is never set is sent with
             * 0.
             */
            public int strategyType;
        }
    }

    public static class ResponseData {
        public String result;
        /**
         * strategyList starts empty, so a reply without it reads as an empty list, while result
         * stays null when absent.
         */
        public List<StrategyListElement> strategyList = new ArrayList<>();

        public static class StrategyListElement {
            public String storageId;
            public String deviceId;
            public String channelId;
        }
    }
}
