/*
 * Looks up the service-period content of one repository. The repositoryId in data is serialized by
 * build() into the strategy.storage.UserRepositoryStrategyGet call. The Response parses the reply
 * into flat string fields of ResponseData.
 */
package com.telberen.client.api.strategy.storage;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/*
 * 商品服务期内容查询接口
 */
public class UserRepositoryStrategyGet extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("strategy.storage.UserRepositoryStrategyGet", gson.toJson(data), "26503");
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
         * repositoryId is a long and always sent, 0 if unset, while the list replies carry it as a
         * String that must be converted before it is assigned here.
         */
        public long repositoryId;
    }

    public static class ResponseData {
        /**
         * All reply fields are strings, and a key missing from the reply leaves its field null.
         */
        public String strategyId;
        public String recordSaveDays;
        public String serviceTime;
        public String operateUniqueId;
        public String strategyType;
    }
}
