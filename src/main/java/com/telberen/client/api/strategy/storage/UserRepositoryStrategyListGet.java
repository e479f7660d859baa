/*
 * Lists service-period entries for a repository, limited in count by limit. build() serializes
 * repositoryId and limit into the strategy.storage.UserRepositoryStrategyListGet call, and the
 * Response from createResponse() maps the reply onto userRepositoryStrategyList. On a parse
 * failure the exception is printed and data remains null.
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
 * 商品服务期内容列表查询接口。
 */
public class UserRepositoryStrategyListGet extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("strategy.storage.UserRepositoryStrategyListGet", gson.toJson(data), "108161");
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
         * Both are primitives, so Gson always sends them, and a request built without setting them
         * carries repositoryId 0 and limit 0.
         */
        public long repositoryId;
        public int limit;
    }

    public static class ResponseData {
        /**
         * Starts empty, so a reply without this key still gives an empty list rather than null.
         */
        public List<UserRepositoryStrategyListElement> userRepositoryStrategyList = new ArrayList<UserRepositoryStrategyListElement>();

        public static class UserRepositoryStrategyListElement {
            public String repositoryId;
            public String serviceTime;
            public String recordSaveDays;
            public String strategyId;
            public String operateId;
            /**
             * Each element's ids come back as strings, unlike the long repositoryId this request
             * sends.
             */
            public String operateUniqueId;
        }
    }
}
