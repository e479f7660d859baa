/*
 * Moves a storage repository from the calling account to another account. The caller sets
 * acceptUserId and repositoryId before build(). build() serializes them into the
 * strategy.storage.UserCloudStorageStrategyTransfer call. The reply carries only a result string,
 * parsed by the Response that createResponse() returns.
 */
package com.telberen.client.api.strategy.storage;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/*
 * 账号间存储服务包转移接口
 */
public class UserCloudStorageStrategyTransfer extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("strategy.storage.UserCloudStorageStrategyTransfer", gson.toJson(data), "3421");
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
         * Null fields are omitted by Gson, so leaving either id unset sends a body without that
         * key.
         */
        public String acceptUserId;
        public String repositoryId;
    }

    public static class ResponseData {
        /**
         * result is the only reply field; if parsing failed, data itself is null and reading
         * result throws a NullPointerException.
         */
        public String result;
    }
}
